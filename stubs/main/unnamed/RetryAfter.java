package unnamed;

/**
 * Stand-in for the class AutoValue generates for ServerResponse (the transport library's, not
 * served; no annotation processor runs in this build): the wait the server asks for before the
 * next request.
 */
final class RetryAfter extends ServerResponse {
    private final long nextRequestWaitMillis;

    RetryAfter(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
