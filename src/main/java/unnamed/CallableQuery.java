/*
 * Wraps a three-string query so it can run later, for example on an executor. call() first makes
 * sure the owner's engine is initialized, then passes the three arguments to its store and returns
 * the store's result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableQuery implements Callable {
    public final EventService owner;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    public CallableQuery(
        EventService owner,
        String first,
        String second,
        String third)
    {
        this.owner = owner;
        firstArg = first;
        secondArg = second;
        thirdArg = third;
    }

    @Override
    public final Object call() {
        owner.engine.ensureInitialized();
        return owner.engine.getStore()
            .query(firstArg, secondArg, thirdArg);
    }

}
