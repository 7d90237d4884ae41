/*
 * Coroutine dispatcher base that can be closed and lets subclasses supply the Executor it runs on.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;
import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ExecutorDispatcher extends CoroutineDispatcher implements Closeable {
   static {
      Intrinsics.f(CoroutineDispatcher.Key, "baseKey");
      Intrinsics.f(TypeFilterFunction.instance, "safeCast");
   }

   public abstract Executor getExecutor();
}
