/*
 * Queries the service manager's storage with the three captured strings and returns the result
 * unchanged. ensureInitialized is called on every run before getStorage, so each query follows the
 * manager's setup step.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ParamCallable implements Callable {
   public final EventService service;
   public final String firstValue;
   public final String secondValue;
   public final String thirdValue;

   public ParamCallable(EventService service, String firstValue, String secondValue, String thirdValue) {
      this.service = service;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.thirdValue = thirdValue;
   }

   @Override
   public final Object call() {
      this.service.manager.ensureInitialized();
      return this.service.manager.getStorage().query(this.firstValue, this.secondValue, this.thirdValue);
   }
}
