/*
 * Value object holding a precomposition id, a title and a name. Its equality, hashing and text
 * form are each built from all three fields.
 */
package unnamed;

public final class FontAnimEvent {
   public long preComId;
   public String title;
   public String name;

   public FontAnimEvent(long preComId, String title, String name) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(name, "name");
      this.preComId = preComId;
      this.title = title;
      this.name = name;
   }

   /**
    * The same object is equal to itself at once; any other object must be a FontAnimEvent with
    * matching id, title and name.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof FontAnimEvent) {
            FontAnimEvent event = (FontAnimEvent)other;
            if (this.preComId == event.preComId && Intrinsics.areEqual(this.title, event.title) && Intrinsics.areEqual(this.name, event.name)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // Fields are combined with multiplier 31, and a null string counts as 0. For example, id 1,
      // title "a" and name "b" give (1*31+97)*31+98 = 4066.
      int result = Long.hashCode(this.preComId) * 31;
      String title = this.title;
      result = (result + (title != null ? title.hashCode() : 0)) * 31;
      String name = this.name;
      return result + (name != null ? name.hashCode() : 0);
   }

   public String toString() {
      StringBuilder builder = FragmentUtils.newBuilder("UseFontAnimDataEvent(preComId=")
              .append(this.preComId)
              .append(", title=")
              .append(this.title)
              .append(", name=");
      return FragmentUtils.concat(builder, this.name, ")");
   }
}
