package unnamed;

import android.content.SharedPreferences;

/**
 * Stand-in for the measurement library's preferences component (Play-services measurement, not
 * served) that PrefStringValue reads and writes its value through.
 */
public interface PrefsHolder {
    SharedPreferences getPreferences();
}
