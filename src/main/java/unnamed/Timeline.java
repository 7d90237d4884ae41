/*
 * Abstract timeline of windows and periods. Subclasses give the counts and fill caller-owned
 * Window and Period objects, and the final helpers build navigation from those. Each window covers
 * periods firstPeriodIndex through lastPeriodIndex. getPeriodPositionUs walks those periods to
 * turn a window position into a period index and offset. Period answers ad-group lookups from its
 * AdPlaybackState, which must be set before use. EMPTY has no windows or periods, throws
 * IndexOutOfBoundsException for any index, and finds no period.
 */
package unnamed;

import android.util.Pair;

public abstract class Timeline {
	
	public static final class Period {
		
		public Object periodUid;

	
	    public Object periodId;

	    public long durationUs;
	    public long positionInWindowUs;

	    public int windowIndex;

		public AdPlaybackState adPlaybackState;

	    /**
	     * Returns the stored duration unless the group's count is -1, in which case it returns the
	     * unset value Long.MIN_VALUE + 1.
	     */
	    public long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
	        AdPlaybackState.AdGroup adGroup = adPlaybackState.adGroups[adGroupIndex];
	        return (adGroup.count != -1) ? adGroup.durationsUs[adIndexInAdGroup] : -9223372036854775807L;
	    }

		/**
		 * Returns the first group whose time is Long.MIN_VALUE regardless of its ads, or that lies
		 * after positionUs and still has unplayed ads. For example, with times [0, 10,000,000] and
		 * position 5,000,000, group 1 is returned if it has unplayed ads.
		 */
		public int getAdGroupIndexForPositionUs(long positionUs) {
			int i = 0;
			while (i < adPlaybackState.adGroupTimesUs.length) {
				if (adPlaybackState.adGroupTimesUs[i] == Long.MIN_VALUE
						|| (positionUs < adPlaybackState.adGroupTimesUs[i] && adPlaybackState.adGroups[i].hasUnplayedAds())) {
					return i;
				}
				i++;
			}
			// The loop exits only with i equal to the length, so reaching this line gives -1.
			return (i < adPlaybackState.adGroupTimesUs.length) ? i : -1;
		}


	    /**
	     * Scans backward for the last group whose time is not Long.MIN_VALUE and is at or before
	     * positionUs. With times [0, 10,000,000], position 12,000,000 finds 1 and position
	     * 5,000,000 finds 0. That group is returned only if it has unplayed ads, and -1 otherwise.
	     */
	    public int getAdGroupIndexAfterPositionUs(long positionUs) {
	        int loopIndex = adPlaybackState.adGroupTimesUs.length - 1;
	        while (loopIndex >= 0
	                && (adPlaybackState.adGroupTimesUs[loopIndex] == Long.MIN_VALUE
	                    || (adPlaybackState.adGroupTimesUs[loopIndex] > positionUs))) {
	            loopIndex--;
	        }
	        return (loopIndex >= 0 && adPlaybackState.adGroups[loopIndex].hasUnplayedAds())
	                ? loopIndex : -1;
	    }


	    public long getAdGroupTimeUs(int adGroupIndex) {
	        return adPlaybackState.adGroupTimesUs[adGroupIndex];
	    }

	    public int getFirstAdIndexToPlay(int adGroupIndex) {
	        return adPlaybackState.adGroups[adGroupIndex].getNextAdIndexToPlay(-1);
	    }


	    /**
	     * An ad counts as available only when its group count is known (not -1) and its state is
	     * not 0.
	     */
	    public boolean isAdAvailable(int adGroupIndex, int adIndexInAdGroup) {
	        AdPlaybackState.AdGroup adGroup = adPlaybackState.adGroups[adGroupIndex];
	        return adGroup.count != -1
	                && adGroup.states[adIndexInAdGroup] != 0;
	    }
	}
	
	/**
	 * positionInFirstPeriodUs is where the window starts inside its first period.
	 * getPeriodPositionUs adds it to the window position.
	 */
	public static final class Window {
		public Object manifest;	
		public boolean isSeekable;
		public boolean isDynamic;
		public int firstPeriodIndex;
		public int lastPeriodIndex;
		public long defaultPositionUs;	
		public long durationUs;
		public long positionInFirstPeriodUs;
	}
	
	public static final Timeline EMPTY = new Timeline() {

		@Override
		public int getWindowCount() {
			return 0;
		}

		@Override
		public int getPeriodCount() {
			return 0;
		}

		@Override
		public Window getWindow(int windowIndex, Window window, boolean setTag,
				long defaultPositionProjectionUs) {
			throw new IndexOutOfBoundsException();
		}

		@Override
		public Period getPeriod(int periodIndex, Period window,
				boolean setIds) {
			throw new IndexOutOfBoundsException();
		}

		@Override
		public int getIndexOfPeriod(Object uid) {
			return -1;
		}
	};
	

	public abstract int getWindowCount();

	public abstract int getPeriodCount();

	public abstract Window getWindow(int windowIndex, Window ret, boolean setTag, long defaultPositionProjectionUs);

	public abstract Period getPeriod(int periodIndex, Period periodRet, boolean setIds);
	
	public abstract int getIndexOfPeriod(Object uid);

	//empty
	public final boolean isEmpty() {
		return getWindowCount() == 0;
	}

	// first window
	public int getFirstWindowIndex() {		
		// Index -1 stands for "no window" here and in the methods below.
		return isEmpty() ? -1 : 0;
	}
	

	public int getLastWindowIndex() {		
		return isEmpty() ? -1 : getWindowCount() - 1;
	}
	

	/**
	 * Mode 0 stops after the last window, returning -1. Mode 1 repeats the same window. Mode 2
	 * wraps around: with 3 windows, index 2 gives 0. Any other mode throws IllegalStateException.
	 */
	public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
		switch (repeatMode) {
		case 0:
			return windowIndex == getLastWindowIndex() ? -1 : windowIndex + 1;
		case 1:
			return windowIndex;
		case 2:
			return windowIndex == getLastWindowIndex() ? getFirstWindowIndex() : windowIndex + 1;
		default:
			throw new IllegalStateException();
		}
	}
	

	/**
	 * Moves to the next period in the same window. From a window's last period, it goes to the
	 * first period of the window chosen by getNextWindowIndex, or returns -1 when there is none.
	 */
	public final int getNextPeriodIndex(int periodIndex, Period period, Window window, int repeatMode, boolean shuffleModeEnabled) {
		int windowIndex = getPeriod(periodIndex, period, false).windowIndex;
		if (getWindow(windowIndex, window).lastPeriodIndex == periodIndex) {
			int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
			return nextWindowIndex == -1 ? -1 : getWindow(nextWindowIndex, window).firstPeriodIndex;
		} else {
			return periodIndex + 1;
		}
	}
	
	public final Window getWindow(int windowIndex, Window window) {
		return getWindow(windowIndex, window, false, 0);
	}
	
	public final Period getPeriod(int periodIndex, Period period) {
		return getPeriod(periodIndex, period, false);
	}
	
	/**
	 * Same as getPeriodPositionUs with a default-position projection of 0.
	 */
	public final Pair<Integer, Long> getPeriodPosition(Window window, Period period,
			int windowIndex, long windowPositionUs) {
		return getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0);
	}
	
	public final Pair<Integer, Long> getPeriodPositionUs(Window window, Period period,
			int windowIndex, long windowPositionUs, long defaultPositionProjectionUs) {
		AppUtils3.checkElementIndex(windowIndex, 0, getWindowCount());
		getWindow(windowIndex, window, false, defaultPositionProjectionUs);
		// An unset position falls back to the window default. If that is unset too, the result is
		// null.
		if (windowPositionUs == -9223372036854775807L) {
			windowPositionUs = window.defaultPositionUs;
			if (windowPositionUs == -9223372036854775807L) {
				return null;
			}
		}
		int periodIndex = window.firstPeriodIndex;
		long periodPositionUs = window.positionInFirstPeriodUs + windowPositionUs;
		long periodDurationUs = getPeriod(periodIndex, period).durationUs;
		// Subtracts each period's duration until the position fits. It stops at the window's last
		// period or at a period of unset duration, so the final offset can exceed that period's
		// length.
		while (periodDurationUs != -9223372036854775807L && periodPositionUs >= periodDurationUs
				&& periodIndex < window.lastPeriodIndex) {
			periodPositionUs -= periodDurationUs;
			periodDurationUs = getPeriod(++periodIndex, period).durationUs;
		}
		// For example, offset 1,000,000 plus position 4,000,000 gives 5,000,000. With period
		// durations 3,000,000 and 3,000,000, the result is the second period at 2,000,000.
		return Pair.create(periodIndex, periodPositionUs);
	}
}
