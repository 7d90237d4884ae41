/*
 * Holds a thrown exception and a handled flag. The flag is stored as an int, 1 or 0, so that
 * HANDLED_UPDATER can change it atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class FailureState {
   public static final AtomicIntegerFieldUpdater HANDLED_UPDATER;
   public final Throwable exception;
   private volatile int _handled;

   static {
      HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(FailureState.class, "_handled");
   }

   public FailureState(Throwable exception, boolean handled, int flags) {
      // Bit value 2 in flags forces handled to false whatever was passed; for example, flags 2
      // with handled true stores 0.
      if((flags & 2) != 0) {
         handled = false;
      }

      this.exception = exception;
      this._handled = handled ? 1 : 0;
   }

   public FailureState(Throwable exception, boolean handled) {
      this.exception = exception;
      this._handled = handled ? 1 : 0;
   }

   public final boolean isHandled() {
      return this._handled != 0;
   }

   @Override
   public String toString() {
      // Uses the runtime class name, so a subclass prints as its own name followed by the
      // exception in brackets.
      return this.getClass().getSimpleName() + '[' + this.exception + ']';
   }
}
