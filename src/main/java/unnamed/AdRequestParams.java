package unnamed;

import android.os.Bundle;

public class AdRequestParams {
    public String tag = "";
    public Bundle extras = null;

    public AdRequestParams(String tag) {
        this.tag = tag;
        // After construction extras is always a new, empty Bundle.
        this.extras = new Bundle();
    }
}
