package unnamed;

public final class ScopedCoroutine extends tt1 {
    public final on1<tm1> continuation;

    /**
     * The continuation is built once, with this coroutine as both receiver and completion. It does
     * not start until X runs.
     */
    public ScopedCoroutine(qn1 parentContext, vo1<? super cs1, ? super on1<? super tm1>, ? extends Object> block) {
        super(parentContext, false);
        this.continuation = in1.q(block, this, this);
    }

    @Override
    public void X() {
        on1<tm1> pending = this.continuation;
        try {
            // Starts the block by resuming with tm1.a. Any throwable completes this coroutine
            // through resumeWith rather than escaping.
            av1.b(in1.z(pending), tm1.a, null, 2);
        } catch (Throwable e) {
            this.resumeWith(ef0.n(e));
        }

    }

}
