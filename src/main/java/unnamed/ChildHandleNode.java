/*
 * Ties a job node to a parent listener so that a cancellation reaching this handle, through either
 * entry point, tells the parent which job it concerns.
 */
package unnamed;

public final class ChildHandleNode extends GenericAdapterBase<JobSupportNode> implements ChildCancellationHandle {

    public final TemplateItemListener parent;

    public ChildHandleNode(JobSupportNode jobSupportNode, TemplateItemListener parent) {
        super(jobSupportNode);
        this.parent = parent;
    }

    @Override
    public boolean handleError(Throwable th) {
        // Error handling is delegated to the job node, and its answer is returned as is.
        return this.job.isCompleted(th);
    }

    @Override
    public Object invoke(Object obj) {
        // The function-style entry casts its argument to the cancellation cause and reuses
        // onCancellation, so both paths reach the parent.
        onCancellation((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void onCancellation(Throwable th) {
        this.parent.onItemSelected(this.job);
    }

    @Override
    public String toString() {
        StringBuilder v = AppUtils.newBuilder("ChildHandle[");
        v.append(this.parent);
        v.append(']');
        return v.toString();
    }
}
