package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Remote Config's fetch-then-activate step (not served): activates what was fetched. */
public final class FetchContinuation implements SuccessContinuation<Void, Boolean> {
    private final RemoteConfigClient client;

    public FetchContinuation(RemoteConfigClient client) {
        this.client = client;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        return client.activate();
    }
}
