/*
 * Runs when the app goes to the background, on the tracker's worker thread. It optionally sets a
 * preference that records the backgrounded state. Unless engagement tracking is disabled, it stops
 * the session timer and records engagement, adding the elapsed time and current-screen parameters
 * to a bundle when that flag is on. It then logs an "_ab" event with that bundle.
 */
package unnamed;

import android.os.Bundle;

public final class AppBackgroundTask implements Runnable {
    public final SessionOwner owner;

    public AppBackgroundTask(SessionOwner sessionOwner) {
        this.owner = sessionOwner;
    }

    @Override
    public final void run() {
        SessionOwner sessionOwner = this.owner;
        SessionHolder sessionHolder = sessionOwner.holder;
        long startTime = sessionOwner.startTime;
        long currentTime = sessionOwner.currentTime;
        // The thread check comes before any timer or preference change.
        sessionHolder.tracker.checkOnWorkerThread();
        sessionHolder.tracker.runtime.getLogger().debug.log("Application going to the background");
        boolean logEngagement = true;
        if (sessionHolder.tracker.runtime.config.isEnabled(null, Flags.BACKGROUND_STATE_FLAG)) {
            sessionHolder.tracker.runtime.getPreferences().appBackgrounded.set(true);
        }
        Bundle bundle = new Bundle();
        if (!sessionHolder.tracker.runtime.config.isEngagementTrackingDisabled()) {
            SessionTimer sessionTimer = sessionHolder.tracker.timer;
            // The pending timer task is cancelled before the interval is read, so it cannot fire
            // after the app has gone to the background.
            sessionTimer.task.cancel();
            if (sessionHolder.tracker.runtime.config.isEnabled(null, Flags.ENGAGEMENT_TIME_FLAG)) {
                // Example: previous 1000 and currentTime 4000 put 3000 under "_et". Previous
                // becomes 4000, so the next interval starts from this moment.
                long previousTime = sessionTimer.previous;
                sessionTimer.previous = currentTime;
                bundle.putLong("_et", currentTime - previousTime);
                StateHolder.addScreenParams(sessionHolder.tracker.runtime.getScreenTracker().getCurrentScreen(true), bundle, true);
            } else {
                logEngagement = false;
            }
            // logEngagement is false only when the engagement-time flag is off. recordEngagement
            // still runs in that case.
            sessionHolder.tracker.timer.recordEngagement(false, logEngagement, currentTime);
        }
        // The bundle stays empty when engagement tracking is disabled. The event carries
        // startTime, not currentTime.
        sessionHolder.tracker.runtime.getEventLogger().logEvent("auto", "_ab", startTime, bundle);
    }
}
