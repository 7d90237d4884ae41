/*
 * Callback for named events that carry a Bundle of parameters.
 */
package unnamed;

import android.os.Bundle;

public interface EventListener {
    void logEvent(String name, Bundle params);
}
