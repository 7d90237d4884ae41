/*
 * Captures the arguments of one state transition so it can be posted and run later. When run, it
 * calls owner.transition with them and a null final argument.
 */
package unnamed;

public final class StateTransitionTask implements Runnable {

    public final StateHolder owner;
    public final ScreenInfo target;
    public final ScreenInfo source;
    public final long delayMillis;
    public final boolean forced;

    public StateTransitionTask(StateHolder owner, ScreenInfo source, ScreenInfo target, long delayMillis, boolean forced) {

        this.owner = owner;
        this.source = source;
        this.target = target;
        this.delayMillis = delayMillis;
        this.forced = forced;
    }

    @Override
    public final void run() {

        owner.transition(source, target, delayMillis, forced, null);
    }
}
