/*
 * Ends one exposure of an ad unit on an ExposureTracker and reads and changes the tracker's shared
 * state: exposureCounts, firstExposureTimes and firstExposureTime. The unit's open count drops by
 * one. When it reaches zero, the unit's duration since its first exposure is recorded. When no
 * units are open any more, the total duration since the first ad exposure is also recorded.
 */
package unnamed;

public final class AdUnitExposureEndRunnable implements Runnable {
    public final ExposureTracker tracker;
    public final String adUnitId;
    public final long timestamp;

    public AdUnitExposureEndRunnable(ExposureTracker tracker, String adUnitId, long timestamp) {
        this.tracker = tracker;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        final ExposureTracker owner = tracker;
        String unitId = adUnitId;
        long now = timestamp;
        // The tracker is initialized before its maps are read. An empty unit ID is rejected before
        // any lookup.
        owner.ensureInitialized();
        AppUtils3.requireNonEmpty(unitId);
        Integer count = owner.exposureCounts.get(unitId);
        if (count != null) {
            ScreenInfo screenInfo = owner.app.getScreenInfos().get(false);
            // For example, a count of 2 becomes 1 and is stored back at the else branch. A count
            // of 1 becomes 0 and closes the unit's exposure.
            int remaining = count.intValue() - 1;
            if (remaining == 0) {
                owner.exposureCounts.remove(unitId);
                Long firstUnitTime = owner.firstExposureTimes.get(unitId);
                if (firstUnitTime == null) {
                    owner.app.getLogger().info.log("First ad unit exposure time was never set");
                } else {
                    owner.firstExposureTimes.remove(unitId);
                    owner.recordExposure(unitId, now - firstUnitTime.longValue(), screenInfo);
                }
                if (owner.exposureCounts.isEmpty()) {
                    long firstAdTime = owner.firstExposureTime;
                    // Zero means no total start time was set. It is reset to zero after recording,
                    // so the next exposure starts a new total.
                    if (firstAdTime == 0) {
                        owner.app.getLogger().info.log("First ad exposure time was never set");
                    } else {
                        owner.recordTotal(now - firstAdTime, screenInfo);
                        owner.firstExposureTime = 0;
                    }
                }
            } else {
                owner.exposureCounts.put(unitId, Integer.valueOf(remaining));
            }
        } else {
            // An unknown unit ID is only logged, and no state changes.
            owner.app.getLogger().info.logWithArg("Call to endAdUnitExposure for unknown ad unit id", unitId);
        }
    }
}
