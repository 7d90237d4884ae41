/*
 * Abstract generic layer that passes its job straight to JobSupportNode's constructor.
 */
package unnamed;

public abstract class JobNodeBase<J extends et1> extends JobSupportNode<J> {
    public JobNodeBase(J job) {
        super(job);
    }
}
