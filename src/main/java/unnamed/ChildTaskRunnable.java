/*
 * Runnable that, when run, calls execute() on the childTask field of the TaskOwner given to its
 * constructor.
 */
package unnamed;

public final class ChildTaskRunnable implements Runnable {
    public final TaskOwner owner;
    public final boolean flag;

    public ChildTaskRunnable(TaskOwner taskOwner, boolean flag) {
        super();
        owner = taskOwner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.owner.childTask.execute();
    }
}
