/*
 * A native-ad media view whose height is derived from its measured width and a fixed
 * width-to-height ratio.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.nativead.MediaView;

public class AspectRatioMediaView extends MediaView {

    public final float aspectRatio;

    @Override
    public void onMeasure(int i, int i2) {
        // A ratio of zero keeps the parent's height spec; otherwise width 600 with ratio 1.5 gives
        // an exact height of 400 (1073741824 is MeasureSpec.EXACTLY).
        if (this.aspectRatio != 0.0f) {
            i2 = View.MeasureSpec.makeMeasureSpec((int) (((float) View.MeasureSpec.getSize(i)) / this.aspectRatio), 1073741824);
        }
        super.onMeasure(i, i2);
    }

    public AspectRatioMediaView(AdmobNativeCard nativeAdContainer, Context context, float f) {
        super(context);
        this.aspectRatio = f;
    }
}
