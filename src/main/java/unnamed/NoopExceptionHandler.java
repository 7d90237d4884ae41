/*
 * Handler bound to a parent Job whose canHandle rejects every throwable.
 */
package unnamed;

public final class NoopExceptionHandler extends AbstractExceptionHandler {
    public NoopExceptionHandler(Job parent) {
        super(parent);
    }

    @Override
    public boolean canHandle(Throwable exception) {
        return false;
    }
}
