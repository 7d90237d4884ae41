/*
 * NullPointerException subtype, created with or without a detail message.
 */
package unnamed;

public class NullArgumentException extends NullPointerException {
   public NullArgumentException() {
   }

   public NullArgumentException(String detailMessage) {
      super(detailMessage);
   }
}
