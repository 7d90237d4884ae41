package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import videostory.template.animatedstorymaker.R;

/**
 * Turns a loaded AdMob native ad into a NativeAdView for the owning AdmobNativeCard and reports
 * the outcome to the card's listener. The ad is stored on the card. Then, while holding the card's
 * monitor, a layout is inflated and the ad is dropped if it is null, if its headline and body are
 * blocked by AdContentFilter, or if its cover image or known video aspect ratio is below 1.25.
 * Otherwise the headline, body, call-to-action, icon and an AspectRatioMediaView are bound and the
 * view is registered with the ad. Outside the lock the listener gets onSuccess, onFailure with a
 * recorded AdFailure, or a generic failure report.
 */
public class AdmobNativeCardListener implements NativeAd.OnNativeAdLoadedListener {

  public final AdmobNativeCard cardHolder;
  public final Activity activity;

  public AdmobNativeCardListener(AdmobNativeCard adsHolder, Activity activity) {
    this.cardHolder = adsHolder;
    this.activity = activity;
  }

  @Override
  public void onNativeAdLoaded(NativeAd nativeAd) {
    cardHolder.nativeAd = nativeAd;
    ConsentLogger.getInstance()
        .log(activity, "AdmobNativeCard:onUnifiedNativeAdLoaded");
    AdmobNativeCard card = cardHolder;
    Activity context = activity;
    int layoutId = card.layoutId;
    NativeAd ad = card.nativeAd;
    NativeAdView nativeAdView = null;
    AdFailure failure = null;
    // Building happens under the card's monitor; the listener calls come after it is released and
    // use only nativeAdView and failure.
    synchronized (card) {
      // Each break out of this labelled block leaves nativeAdView null, which selects one of the
      // failure paths below.
      build:
      try {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        // The filter sees the headline and body joined by a space; a null part appears in that
        // text as the word null.
        if (ad == null || AdContentFilter.isBlocked(context, ad.getHeadline() + " " + ad.getBody())) {
          break build;
        }
        List<NativeAd.Image> images = ad.getImages();
        NativeAd.Image image;
        if (images != null && !images.isEmpty()) {
          image = images.get(0);
        } else {
          image = null;
        }
        // Width to height ratio of the cover, 0 when unknown
        float ratio = 0.0F;
        // Only the first image is measured. Example: a 1200x628 drawable gives about 1.91 and
        // passes, while 1000x1000 gives 1.0 and rejects the ad with a recorded failure.
        if (image != null) {
          try {
            Drawable drawable = image.getDrawable();
            ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            if (ratio < 1.25F) {
              ConsentLogger.getInstance().log(context,
                  "AdmobNativeCard:onAdFailedToLoad bitmap weight/height  < 1.25f, load next.");
              failure = new AdFailure("AdmobNativeCard:onAdFailedToLoad bitmap weight/height  > 1.25f, load next.");
              break build;
            }
            ConsentLogger.getInstance().log(context,
                "AdmobNativeCard cover " + drawable.getIntrinsicWidth() + "/"
                    + drawable.getIntrinsicHeight() + " # "
                    + (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
          } catch (Exception e) {
            // Errors while measuring are swallowed, so ratio keeps whatever value it had reached
            // and the build continues.
            e.printStackTrace();
          }
        }

        boolean isVideo = false;
        try {
          if (ad.getMediaContent().hasVideoContent()) {
            float aspectRatio = ad.getMediaContent().getAspectRatio();
            ConsentLogger.getInstance().log(context, "UnifiedNativeAd is video " + aspectRatio);
            // A video ratio below 1.25 ends the build with no recorded failure, so the generic
            // report is used; an unknown ratio of 0 is let through.
            if (aspectRatio != 0.0F && aspectRatio < 1.25F) {
              break build;
            }
            // A known video ratio replaces the image ratio and switches the media view to a fixed
            // height.
            if (aspectRatio != 0.0F) {
              ratio = aspectRatio;
              isVideo = true;
            }
          }
        } catch (Throwable t) {
          t.printStackTrace();
        }

        NativeAdView adView = new NativeAdView(context.getApplicationContext());
        adView.addView(content);
        adView.setHeadlineView(content.findViewById(R.id.bw));
        adView.setBodyView(content.findViewById(R.id.bi));
        adView.setCallToActionView(content.findViewById(R.id.b4));
        adView.setIconView(content.findViewById(R.id.bp));
        ((ImageView) content.findViewById(R.id.be)).setVisibility(View.GONE);
        LinearLayout mediaContainer = (LinearLayout) content.findViewById(R.id.bg);
        mediaContainer.setVisibility(View.VISIBLE);
        AspectRatioMediaView mediaView = new AspectRatioMediaView(card, context, ratio);
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        if (isVideo) {
          // The video height comes from the card's media width; for example, mediaWidth 1080 and
          // ratio 1.78 give 606 pixels after the int cast.
          mediaView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              (int) (card.mediaWidth / ad.getMediaContent().getAspectRatio())));
        } else {
          mediaView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        mediaContainer.addView(mediaView);
        mediaView.setOnHierarchyChangeListener(new MediaHierarchyListener(card));
        adView.setMediaView(mediaView);
        // Media content is assigned only after the view is in the container and registered as the
        // ad's media view.
        mediaView.setMediaContent(ad.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        NativeAd.Image icon = ad.getIcon();
        if (icon != null) {
          ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
        } else {
          ((ImageView) adView.getIconView()).setVisibility(View.GONE);
        }
        // The ad is registered after every asset view has been set and filled.
        adView.setNativeAd(ad);
        nativeAdView = adView;
      } catch (Throwable t) {
        // Any error during inflation or binding is logged and leaves nativeAdView null.
        ConsentLogger.getInstance().logError(context, t);
      }
    }
    if (nativeAdView != null) {
      if (cardHolder.listener != null) {
        cardHolder.listener.onSuccess(activity, nativeAdView);
      }
    } else {
      // A recorded AdFailure from the image check is passed on as is; any other empty outcome goes
      // through AdUtils.reportFailure, and nothing is reported without a listener.
      if (cardHolder.listener != null && failure != null) {
        cardHolder.listener.onFailure(activity, failure);
      } else if (cardHolder.listener != null) {
        AdUtils.reportFailure("AdmobNativeCard:getAdView return null", cardHolder.listener, activity);
      }
    }
  }
}
