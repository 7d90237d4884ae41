package unnamed;

import android.content.Context;
import android.view.View;

/** Stand-in for the rate SDK's settings builder (see RateDialogBuilder): the screen's direction, and two choices. */
public class RateConfigBuilder {
    public final RateConfig config = new RateConfig();

    public RateConfigBuilder(Context context, boolean ignoreRtl, boolean cancelOnTouchOutside) {
        config.isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        config.ignoreRtl = ignoreRtl;
        config.cancelOnTouchOutside = cancelOnTouchOutside;
    }
}
