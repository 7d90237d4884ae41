/*
 * Forwards an interstitial's full-screen events to the owning AdmobInterstitialHolder: a show or
 * failed show reports a boolean to its showListener, and a show or dismissal reaches its callback.
 * Every event is logged and calls the holder's reset. Dismissal and failure also call release. The
 * holder and activity are fixed at construction and shared by all three handlers.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdmobInterstitialCallback extends FullScreenContentCallback
{

    public AdmobInterstitialCallback( AdmobInterstitialHolder holder, Activity activity )
    {
        this.owner = holder;
        this.activity = activity;
    }

    public void onAdDismissedFullScreenContent()
    {
        if ( this.owner.callback != null )
            this.owner.callback.onAdClosed( this.activity );

        this.owner.release( this.activity );
        ConsentLogger.getInstance().log( this.activity, "AdmobInterstitial:onAdClosed" );
        this.owner.reset();
    }

    public void onAdFailedToShowFullScreenContent( AdError error )
    {
        if ( this.owner.showListener != null )
            this.owner.showListener.onShowResult( false );

        ConsentLogger.getInstance().log( this.activity, FragmentUtils.newStringBuilder( "AdmobInterstitial:onAdFailedToShowFullScreenContent:" ) .append( error.getCode() ) .append( " -> " ) .append( error.getMessage() ).toString() );
        this.owner.reset();
        this.owner.release( this.activity );
    }

    /**
     * A successful show only resets the holder; release is left to the later dismissal.
     */
    public void onAdShowedFullScreenContent()
    {
        if ( this.owner.showListener != null )
            this.owner.showListener.onShowResult( true );

        ConsentLogger.getInstance().log( this.activity, "AdmobInterstitial:onAdShowedFullScreenContent" );
        if ( this.owner.callback != null )
            this.owner.callback.onAdShown( this.activity );

        this.owner.reset();
    }

    public final AdmobInterstitialHolder owner;
    public final Activity activity;
}
