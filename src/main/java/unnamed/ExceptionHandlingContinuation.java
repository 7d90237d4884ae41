/*
 * Unit-valued ar1 whose x override passes every throwable it gets to
 * CoroutineExceptionHandlerKt.handleCoroutineException and returns true. The constructor forwards
 * both arguments unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class ExceptionHandlingContinuation extends ar1<Unit> {
  public ExceptionHandlingContinuation(CoroutineContext context, boolean nonParallelFlag) {
    super(context, nonParallelFlag);
  }

  @Override
  public boolean x(Throwable throwable) {
    CoroutineExceptionHandlerKt.handleCoroutineException(e, throwable);
    return true;
  }
}
