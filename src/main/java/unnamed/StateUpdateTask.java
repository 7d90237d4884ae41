/*
 * Prepares the request, then on the main thread reposts itself to the request's scheduler and
 * stops. Elsewhere, it runs the owner only if work had been scheduled.
 */
package unnamed;

public final class StateUpdateTask implements Runnable {
    public final ComponentState owner;
    public final Lifecycle2 request;

	public StateUpdateTask(ComponentState owner, Lifecycle2 request) {
    	this.owner = owner;
    	this.request = request;
	}

    @Override
    public final void run() {
    	request.prepare();
    	boolean pending = false;

	    if (MainThreadChecker.isMainThread())
	    	request.getScheduler().post(this);
		else {
	    	// Clearing the mark means a repeat run does nothing until the work is scheduled again.
	    	pending = owner.scheduledAt != 0;
	    	owner.scheduledAt = 0;
	    }

	    if (!pending)
	        return;

	    owner.execute();
    }
}
