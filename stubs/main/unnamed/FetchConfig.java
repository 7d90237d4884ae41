package unnamed;

/** Stand-in for Firebase Remote Config's settings (not served): fetch timeout and interval, in seconds. */
public final class FetchConfig {
    public final long fetchTimeout;
    public final long minimumFetchInterval;

    public FetchConfig(Builder builder, Object unused) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    /**
     * Both setters keep negative values, where Firebase's settings builder throws
     * IllegalArgumentException.
     */
    public static final class Builder {
        long fetchTimeout = 60;
        long minimumFetchInterval = 12 * 60 * 60;

        public Builder setFetchTimeout(long seconds) {
            fetchTimeout = seconds;
            return this;
        }

        public Builder setMinimumFetchInterval(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }
    }
}
