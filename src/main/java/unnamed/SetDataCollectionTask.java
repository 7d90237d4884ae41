/*
 * Writes a new default data collection flag into the app and logs when that value was already set
 * or the resulting status looks inconsistent. It then has the owner apply the state.
 */
package unnamed;

public final class SetDataCollectionTask implements Runnable {
   public final EventLogger owner;
   public final boolean enabled;

   public SetDataCollectionTask(EventLogger owner, boolean enabled) {
      this.owner = owner;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      boolean wasEnabled = this.owner.app.isEnabled();
      boolean previousDefault = this.owner.app.isDefaultDataCollectionEnabled();
      this.owner.app.defaultDataCollection = this.enabled;
      if(previousDefault == this.enabled) {
         this.owner.app.getLogger().verbose.logWithValue("Default data collection state already set to", this.enabled);
      }

      // Warns when isEnabled() did not change across the write, or when it now differs from the
      // new default.
      if(this.owner.app.isEnabled() == wasEnabled || this.owner.app.isEnabled() != this.owner.app.isDefaultDataCollectionEnabled()) {
         this.owner.app.getLogger().warning.logWithValues("Default data collection is different than actual status", this.enabled, wasEnabled);
      }

      this.owner.applyDataCollectionState();
   }
}
