/*
 * Response callback that passes all five response arguments unchanged, in the same order, to the
 * owning host's handleResponse.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ResultForwarder implements ResponseCallback {
    public final AppMeasurementHost owner;

    public ResultForwarder(AppMeasurementHost appMeasurementHost) {
        this.owner = appMeasurementHost;
    }

    @Override
    public final void onResponse(String str, int i, Throwable th, byte[] bArr, Map<String, List<String>> map) {
        this.owner.handleResponse(str, i, th, bArr, map);
    }
}
