package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config (not served), under the name the app's files give it. No
 * server is asked: the values come from a settings file, a JSON object of string values, whose
 * path the system property "remote.config.file" gives (the build sets it to
 * stubs/remote_config.json for tests and Launch). The file is read when the client is made (as
 * the values an earlier run activated) and on each fetch(); activate() makes the fetched values
 * the ones getValue() answers. A key the file lacks has no value (source 0), so the app's readers
 * answer the default they pass. Without the property every key has no value.
 */
public final class RemoteConfigClient {
    public static final String FILE_PROPERTY = "remote.config.file";

    private static RemoteConfigClient instance;

    /** Runs the client's tasks and continuations: the main thread. */
    public final Executor executor = TaskExecutors.MAIN_THREAD;
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private FetchConfig settings;

    public static synchronized RemoteConfigClient create() {
        if (instance == null) {
            instance = new RemoteConfigClient();
            try {
                instance.active = read();
            } catch (Exception e) {
                Log.w("RemoteConfig", "settings file not read: " + e);
            }
        }
        return instance;
    }

    private static Map<String, String> read() throws Exception {
        Map<String, String> values = new HashMap<>();
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null) {
            return values;
        }
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.getString(key));
        }
        return values;
    }

    /** Reads the settings file; fails when it can't be read. */
    public synchronized Task<Void> fetch() {
        try {
            fetched = read();
            Log.i("RemoteConfig", "fetched " + fetched.keySet());
            return Tasks.forResult(null);
        } catch (Exception e) {
            Log.w("RemoteConfig", "fetch failed: " + e);
            return Tasks.forException(e);
        }
    }

    /** Makes the fetched values active; true when they changed. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !fetched.equals(active);
        active = new HashMap<>(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized ConfigValue getValue(String key) {
        String value = active.get(key);
        return value == null ? new ConfigValue(0, "") : new ConfigValue(2, value);
    }

    public String getString(String key) {
        return getValue(key).value;
    }

    /** Keeps the fetch settings (no server is asked, so they change nothing). */
    public synchronized void setConfigSettings(FetchConfig config) {
        settings = config;
        Log.i("RemoteConfig", "settings: timeout " + config.fetchTimeout + " s, minimum interval " + config.minimumFetchInterval + " s");
    }
}
