package unnamed;

public class ExceptionHandlingContinuation extends ar1<tm1> {
  public ExceptionHandlingContinuation(qn1 context, boolean nonParallelFlag) {
    super(context, nonParallelFlag);
  }

  @Override
  public boolean x(Throwable throwable) {
    in1.y(e, throwable);
    return true;
  }
}
