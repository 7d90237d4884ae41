package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The rate SDK stand-in's rate button (see RateDialogBuilder): four or five stars open the app's
 * store page (callbacks.onStop), fewer ask for feedback (callbacks.onResume); the choice is
 * reported as "AppRate_new"/"Rate".
 */
public class RateClickListener implements View.OnClickListener {
    public final RateDialogBuilder dialog;
    public final Activity activity;
    public final RateConfig config;
    public final EventCallbacks callbacks;

    public RateClickListener(RateDialogBuilder dialog, Activity activity, RateConfig config, EventCallbacks callbacks) {
        this.dialog = dialog;
        this.activity = activity;
        this.config = config;
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View view) {
        int rating = dialog.starList.rating();
        if (rating == 0) {
            return;
        }
        callbacks.onResult("AppRate_new", "Rate", String.valueOf(rating));
        dialog.dialog.dismiss();
        if (rating >= 4) {
            String page = "details?id=" + activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
            }
            callbacks.onStop();
        } else {
            callbacks.onResume();
        }
    }
}
