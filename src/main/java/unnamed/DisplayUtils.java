package unnamed;

import android.content.Context;
import android.util.TypedValue;

import com.jalralin.collagemaker.utils.DensityUtils;

/** Sizes in pixels for the range bars: from dp (as DensityUtils gives them) and from sp. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
