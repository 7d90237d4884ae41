package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for Firebase Remote Config's settings update task (not served): hands the settings to the client. */
public final class SettingsUpdateTask implements Callable<Void> {
    private final RemoteConfigClient client;
    private final FetchConfig config;

    public SettingsUpdateTask(RemoteConfigClient client, FetchConfig config) {
        this.client = client;
        this.config = config;
    }

    @Override
    public Void call() {
        client.setConfigSettings(config);
        return null;
    }
}
