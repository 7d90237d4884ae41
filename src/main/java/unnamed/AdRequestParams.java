package unnamed;

import android.os.Bundle;

public class AdRequestParams {
    public String tag = "";
    public Bundle extras = null;

    /** The request for a network's ad unit at a tier ("h", "m", "r"), tagged network-tier, with the unit's extras. */
    public AdRequestParams(String network, String tier, EventParams params) {
        this(network + "-" + tier);
        this.extras.putString("unitId", params.adUnitId);
        this.extras.putAll(params.extras);
    }

    public AdRequestParams(String tag) {
        this.tag = tag;
        // After construction extras is always a new, empty Bundle.
        this.extras = new Bundle();
    }
}
