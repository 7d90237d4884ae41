/*
 * Merges one element into an accumulated coroutine context, as the step of a fold that adds two
 * contexts. An element with the same key is replaced, and any continuation interceptor ends up as
 * the last, outermost element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextCombiner extends Lambda implements Function2<Object, Object, Object> {
    
    public static final ContextCombiner instance = new ContextCombiner();

    @Override
    public Object invoke(Object contextObj, Object elementObj) {
        CoroutineContext acc = (CoroutineContext) contextObj;
        CoroutineContext.Element element = (CoroutineContext.Element) elementObj;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Dropping the element's own key first makes adding replace rather than duplicate; if
        // nothing remains, the element alone is the result.
        CoroutineContext left = acc.minusKey(element.getKey());
        if (left == EmptyContext.INSTANCE) {
            return element;
        }
        // Keeps the continuation interceptor as the outermost element
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key.INSTANCE;
        ContinuationInterceptor interceptor = left.get(key);
        if (interceptor == null) {
            return new CombinedContext(left, element);
        }
        CoroutineContext minusKey = left.minusKey(key);
        if (minusKey == EmptyContext.INSTANCE) {
            // Only the interceptor was left, so the pair is the element followed by the
            // interceptor.
            return new CombinedContext(element, interceptor);
        }
        return new CombinedContext(new CombinedContext(minusKey, element), interceptor);
    }

    public ContextCombiner() {
        super(2);
    }
}
