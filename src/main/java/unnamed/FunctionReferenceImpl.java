package unnamed;

import kotlin.jvm.internal.FunctionReference;

/**
 * Passes every argument to FunctionReference and adds no behaviour of its own.
 */
public class FunctionReferenceImpl extends FunctionReference {

    public FunctionReferenceImpl(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
