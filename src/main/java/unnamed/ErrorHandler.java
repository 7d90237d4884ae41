/*
 * Abstract Throwable-to-Unit function; subclasses implement onError to handle the error.
 */
package unnamed;

import kotlin.Unit;

public abstract class ErrorHandler implements UnaryFunction<Throwable, Unit> {

    public ErrorHandler() {
    }

    public abstract void onError(Throwable t);
}
