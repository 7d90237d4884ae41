package unnamed;

/**
 * Job completion handler that resumes a waiting continuation with UnitValue once the job finishes.
 */
public final class ResumeOnCompletion extends JobSupportNode<CoroutineJob> {
    public final TaskContinuation<UnitValue> continuation;

    public ResumeOnCompletion(final CoroutineJob job, final TaskContinuation<? super UnitValue> continuation) {
        super(job);
        this.continuation = (TaskContinuation<UnitValue>) continuation;
    }

    @Override
    public Object invoke(Object o) {
        // The argument is treated as the completion cause and passed on to onCancellation.
        onCancellation((Throwable) o);
        return UnitValue.INSTANCE;
    }

    @Override
    public void onCancellation(Throwable throwable) {
        // The cause is ignored, so the waiter resumes normally whether the job completed, failed
        // or was cancelled.
        continuation.resumeWith(UnitValue.INSTANCE);
    }

    @Override
    public String toString() {
        final StringBuilder sb = FragmentUtils.newStringBuilder("ResumeOnCompletion[");
        sb.append(this.continuation);
        sb.append(']');
        return sb.toString();
    }
}
