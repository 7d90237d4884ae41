package unnamed;

/**
 * Marks a holder whose callback can be taken away before it runs (AtomicCallbackReference).
 */
public interface Cancellable {
}
