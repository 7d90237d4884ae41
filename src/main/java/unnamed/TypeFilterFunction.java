/*
 * Shared singleton function that returns a CoroutineContext element when it is an
 * ExecutorDispatcher and null otherwise.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class TypeFilterFunction
        extends Lambda
        implements UnaryFunction<CoroutineContext.Element, ExecutorDispatcher> {
    public static final TypeFilterFunction instance;

    static {
        TypeFilterFunction function = new TypeFilterFunction();
        instance = function;
    }

    public TypeFilterFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object element) {
        // An argument that is not a CoroutineContext.Element throws ClassCastException.
        CoroutineContext.Element element2 = (CoroutineContext.Element) element;
        return (element2 instanceof ExecutorDispatcher) ? element2 : null;
    }
}
