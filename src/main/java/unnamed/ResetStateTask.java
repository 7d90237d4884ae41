/*
 * Runnable that sets a StateHolder's state field back to its initialState value when run.
 */
package unnamed;

public final class ResetStateTask implements Runnable {
   @Override
   public final void run() {
      this.owner.state = this.owner.initialState;
   }

   public ResetStateTask(StateHolder owner) {
      this.owner = owner;
   }

   public final StateHolder owner;
}
