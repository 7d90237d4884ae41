/*
 * Runs the resume work for an ActivityTracker. It flushes and clears the tracker's pending state,
 * logs the resume time and starts the tracker's scheduler. Depending on the resume flag and on VIP
 * or pending status, it also resets the session timer to the resume time. It then hands control to
 * the tracker's ResumeHandler, which schedules from the current time only while the app is in the
 * foreground.
 */
package unnamed;

public final class ActivityResumeRunnable implements Runnable {

    public final ActivityTracker target;

    public final long resumeTime;

    public ActivityResumeRunnable(ActivityTracker target, long resumeTime) {
        this.target = target;
        this.resumeTime = resumeTime;
    }

    @Override
    public final void run() {
        ActivityTracker target = this.target;

        long resumeTime = this.resumeTime;

        // The pending state is flushed and then cleared before the timer or scheduler is touched.
        target.flushPending();

        target.clearPending();

        target.app.getLogger().infoLogger.log("Activity resumed, time", resumeTime);

        CachedFlag<Boolean> resumeFlag = Flags.RESUME_FLAG;

        // With the flag on, the timer is reset only for VIP users or while the stored pending flag
        // is set, and the scheduler starts after that reset. With the flag off, the scheduler
        // starts first and only VIP users get a timer reset.
        if (target.app.configProvider.isEnabled(null, resumeFlag)) {
            if (target.app.configProvider.isVip() || target.app.getPrefs().pendingFlag.get()) {
                SessionTimer timer = target.timer;

                timer.lock.reset();
                timer.sink.flush();

                // The start time and the last resume time both take the resumeTime captured when
                // this runnable was built.
                timer.startTime = resumeTime;
                timer.lastResumeTime = resumeTime;
            }
            target.scheduler.start();
        } else {

            target.scheduler.start();

            if (target.app.configProvider.isVip()) {
                SessionTimer timer = target.timer;

                timer.lock.reset();
                timer.sink.flush();

                timer.startTime = resumeTime;
                timer.lastResumeTime = resumeTime;
            }
        }

        ResumeHandler handler = target.handler;

        handler.tracker.flushPending();

        if (handler.tracker.app.isInForeground()) {

            // The stored pending flag is cleared here only when the resume flag is off. With the
            // flag on it is left as is, so the branch above still sees it on a later resume.
            if (!handler.tracker.app.configProvider.isEnabled(null, resumeFlag)) {
                handler.tracker.app.getPrefs().pendingFlag.set(false);
            }

            // Scheduling starts from the app time source's current time, not from resumeTime.
            handler.schedule(handler.tracker.app.timeSource.getTime(), false);
        }
    }
}
