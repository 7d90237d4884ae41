package unnamed;

/** Base of the function objects written out by hand: a Kotlin lambda of the given arity. */
public abstract class Lambda extends kotlin.jvm.internal.Lambda<Object> {
    public Lambda(int arity) {
        super(arity);
    }
}
