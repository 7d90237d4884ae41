/*
 * Holds an ad unit id, an order string and a callback; the constructor rejects a null or empty
 * order with IllegalArgumentException.
 */
package unnamed;

import android.text.TextUtils;

public class AdRequest {

    public String unitId;
    public AdRequestParams callback;
    public String order;

    public AdRequest(String unitId, String order, AdRequestParams callback) {
        if (TextUtils.isEmpty(order)) {
            throw new IllegalArgumentException("Please set ADRequestList.ORDER_NULL as param.");
        }
        this.unitId = unitId;
        this.callback = callback;
        this.order = order;
    }
}
