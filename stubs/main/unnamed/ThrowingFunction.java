package unnamed;

/** Stand-in for Firebase transport's function that may throw (its retry helper calls it). */
public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input) throws TException;
}
