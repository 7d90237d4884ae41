/*
 * A ValueConsumer that also receives a Google Play services Result through onResult.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

public interface ResultCallback<T> extends ValueConsumer<T> {
    void onResult(Result handle);
}
