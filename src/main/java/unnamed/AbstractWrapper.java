package unnamed;

/**
 * Subclasses that need the upstream source must keep it in their own field.
 */
public abstract class AbstractWrapper extends ObservableSource2 {

    // The upstream source is not retained.
    public AbstractWrapper(final ObservableSource2 source) {
    }
}
