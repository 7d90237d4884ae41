package unnamed;

import java.util.Objects;

/**
 * Base for wrappers whose constructor only rejects a null source.
 */
public abstract class ObservableWrapper extends ObservableSource {

    public ObservableWrapper(ObservableSource source) {
        Objects.requireNonNull(source, "source is null");
    }
}
