package unnamed;

/**
 * Receives a result through resumeWith; getContext gives the context it belongs to.
 */
public interface Continuation2<T> {
    public CoroutineContext getContext();

    public void resumeWith(Object result);
}
