/*
 * Callable that runs one database query with three string arguments through the event service's
 * engine.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final EventService service;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;
    
    public QueryCallable(final EventService service, final String firstArg, final String secondArg, final String thirdArg) {
        this.service = service;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
    
    @Override
    public final Object call() {
        // The engine is initialized before its database is requested, so the query runs only after
        // initialization.
        this.service.engine.ensureInitialized();
        return this.service.engine.getDatabase().query(this.firstArg, this.secondArg, this.thirdArg);
    }
}
