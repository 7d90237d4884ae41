/*
 * Caches one string preference from the owner's SharedPreferences, reading it on the first
 * getValue and writing through on every setValue.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.Preconditions;

public final class PrefStringValue {
    public final PrefsHolder owner;
    public final String key;
    public boolean loaded;
    public String cachedValue;

    public PrefStringValue(PrefsHolder owner, String valueKey) {
        this.owner = owner;
        // An empty key is rejected before it is stored.
        Preconditions.checkNotEmpty(valueKey);
        this.key = valueKey;
    }

    @WorkerThread
    public final String getValue() {
        // The loaded flag means a missing key, cached as null, is looked up only once.
        if (!loaded) {
            loaded = true;
            cachedValue = owner.getPreferences().getString(key, null);
        }
        return cachedValue;
    }

    @WorkerThread
    public final void setValue(String value) {
        final SharedPreferences.Editor editor = owner.getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
        cachedValue = value;
    }
}
