/*
 * When run, hands the stored pause time to the aq0 owner: it calls h and l, logs the time, builds
 * a vp0 from that time and posts it with a 2000 delay. It then runs two follow-ups, each guarded
 * by a flag check.
 */
package unnamed;

public final class ActivityPausedTask implements Runnable {
    public final aq0 owner;

    public final long pausedTime;

    @Override
    public final void run() {
        aq0 tracker = this.owner;
        long time = this.pausedTime;

        tracker.h();
        tracker.l();
        tracker.a.c().n.b("Activity paused, time", time);
        wp0 tracker2 = tracker.f;
        vp0 task = new vp0(tracker2, tracker2.b.a.n.b(), time);

        tracker2.a = task;
        tracker2.b.c.postDelayed(task, 2000);
        if (tracker.a.g.x()) {
            tracker.e.c.c();
        }

        zp0 resumeHandler = tracker.d;
        // Only when s(null, gk0.u0) returns false is true passed to q().v.b.
        if (!resumeHandler.a.a.g.s(null, gk0.u0)) {
            resumeHandler.a.a.q().v.b(true);
        }
    }

    public ActivityPausedTask(aq0 owner, long pausedTime) {
        this.owner = owner;
        this.pausedTime = pausedTime;
    }
}
