/*
 * Runnable that holds the details of one finished chunk load and, when run, passes them to the
 * listener's target dispatchLoad. The chunk start and end times, in microseconds, go through
 * adjustMediaPeriodTimeUs first. The load start and end times (milliseconds) and the byte count
 * pass unchanged. Every field is final, so each instance reports exactly the values it was built
 * with.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public class ChunkEventDispatcher implements Runnable {
	public final MediaSourceEvents.EventDispatch listener;
	public final DataSpec dataSpec;
	public final int dataType;
	public final int trackType;
	public final Format trackFormat;
	public final int trackSelectionReason;
	public final Object trackSelectionData;
	public final long chunkStartTimeUs;
	public final long chunkEndTimeUs;
	public final long loadStartTimeMs;
	public final long loadEndTimeMs;
	public final long bytesLoaded;

	public ChunkEventDispatcher(
			MediaSourceEvents.EventDispatch listener,
			DataSpec dataSpec,
			int dataType,
			int trackType,
			Format trackFormat,
			int trackSelectionReason,
			Object trackSelectionData,
			long chunkStartTimeUs,
			long chunkEndTimeUs,
			long loadStartTimeMs,
			long loadEndTimeMs,
			long bytesLoaded) {
		this.listener = listener;
		this.dataSpec = dataSpec;
		this.dataType = dataType;
		this.trackType = trackType;
		this.trackFormat = trackFormat;
		this.trackSelectionReason = trackSelectionReason;
		this.trackSelectionData = trackSelectionData;
		this.chunkStartTimeUs = chunkStartTimeUs;
		this.chunkEndTimeUs = chunkEndTimeUs;
		this.loadStartTimeMs = loadStartTimeMs;
		this.loadEndTimeMs = loadEndTimeMs;
		this.bytesLoaded = bytesLoaded;
	}

	@Override
	public void run() {
		// dispatch and listener are the same object, so both chunk times are adjusted against the
		// same dispatcher.
		MediaSourceEvents.EventDispatch dispatch = listener;
		dispatch.target.dispatchLoad(
				dataSpec,
				dataType,
				trackType,
				trackFormat,
				trackSelectionReason,
				trackSelectionData,
				MediaSourceEvents.EventDispatch.adjustMediaPeriodTimeUs(dispatch, chunkStartTimeUs),
				MediaSourceEvents.EventDispatch.adjustMediaPeriodTimeUs(listener, chunkEndTimeUs),
				loadStartTimeMs,
				loadEndTimeMs,
				bytesLoaded);
	}
}
