package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad mediation SDK's AdMob interstitial (not served, nor is AdMob): the state its
 * full-screen callback (AdmobInterstitialCallback) reports to and clears. No AdMob ad is ever
 * loaded into it.
 */
public class AdmobInterstitialHolder {
    /** Told when the ad was shown and closed. */
    public interface Callback {
        void onAdShown(Activity activity);

        void onAdClosed(Activity activity);
    }

    /** Told whether a show worked. */
    public interface ShowListener {
        void onShowResult(boolean shown);
    }

    public Callback callback;
    public ShowListener showListener;
    /** The loaded ad; none ever is. */
    public Object ad;

    /** Lets go of the ad. */
    public void release(Activity activity) {
        ad = null;
    }

    /** Back to not showing: the show listener is dropped. */
    public void reset() {
        showListener = null;
    }
}
