/*
 * Lazily created, process-wide singleton that hands out a Context through a pluggable provider.
 * getContext returns null until contextProvider has been assigned.
 */
package unnamed;

import android.content.Context;

public class ContextHolder {
    public static ContextHolder instance;
    public ContextProvider contextProvider;

    public static ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

    public Context getContext() {
        return contextProvider == null ? null : contextProvider.provideContext();
    }

    public interface ContextProvider {
        Context provideContext();
    }
}
