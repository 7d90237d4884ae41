package unnamed;

/**
 * Passes every argument to ReferenceBase and adds no behaviour of its own.
 */
public class FunctionReferenceImpl extends ReferenceBase {

    public FunctionReferenceImpl(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
