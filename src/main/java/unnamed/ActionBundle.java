/*
 * Holds one Bundle plus a map of Bundles keyed by arbitrary objects. It gives the pair field-based
 * equals, hashCode and toString, so two holders compare by their contents rather than by identity.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class ActionBundle {
   /**
    * Both fields are public and non-final, so they can be reassigned after construction; hashCode
    * therefore still tolerates null.
    */
   public Bundle bundle;
   public Map<Object, Bundle> listBundle;

   public ActionBundle(Bundle bundle, Map<Object, Bundle> listBundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      Intrinsics.checkNotNullParameter(listBundle, "listBundle");
      this.bundle = bundle;
      this.listBundle = listBundle;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof ActionBundle) {
            ActionBundle that = (ActionBundle)other;
            if(Intrinsics.areEqual(this.bundle, that.bundle) && Intrinsics.areEqual(this.listBundle, that.listBundle)) {
               return true;
            }
         }
         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      Bundle bundle = this.bundle;
      int listHash = 0;
      int result;
      if(bundle != null) {
         result = bundle.hashCode();
      } else {
         result = 0;
      }

      // The hash is 31 times the bundle hash plus the map hash; for example, hashes 2 and 5 give
      // 31 * 2 + 5 = 67.
      result *= 31;
      Map<Object, Bundle> listBundle = this.listBundle;
      if(listBundle != null) {
         listHash = listBundle.hashCode();
      }

      return result + listHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = FragmentUtils.newBuilder("ActionBundle(bundle=");
      builder.append(this.bundle);
      builder.append(", listBundle=");
      builder.append(this.listBundle);
      builder.append(")");
      return builder.toString();
   }
}
