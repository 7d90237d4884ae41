package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the ad mediation SDK's AdMob native card (not served, nor is AdMob): what its load
 * listener (AdmobNativeCardListener) reads to build the card's view (the layout and media width)
 * and whom it tells. No AdMob ad is ever loaded into it.
 */
public class AdmobNativeCard {
    /** Told the card's view, or why there is none. */
    public interface Listener {
        void onSuccess(Activity activity, View adView);

        void onFailure(Context context, AdFailure failure);
    }

    public NativeAd nativeAd;
    public int layoutId;
    public int mediaWidth;
    public Listener listener;
}
