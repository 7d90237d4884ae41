package unnamed;

import android.content.Context;

import com.jalralin.collagemaker.utils.DensityUtils;

/** Sizes in pixels for popups and panels. */
public final class UiUtils {
    private UiUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }
}
