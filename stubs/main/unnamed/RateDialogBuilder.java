package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;

import java.util.Locale;

/**
 * Stand-in for the rate SDK (not served) that the result screen's rate prompt comes from: a
 * dialog of five stars and a rate button. The screen fills starList in its reading order and
 * sets the listeners: RateClickListener (rate), RateDialogCancelListener, RateDismissListener.
 */
public class RateDialogBuilder {
    public RateStarList starList;
    public Dialog dialog;
    public StarCheckView star1;
    public StarCheckView star2;
    public StarCheckView star3;
    public StarCheckView star4;
    public StarCheckView star5;
    public TextView rateButton;

    /** The SDK shows no prompt in Indonesian unless the settings allow it. */
    public boolean isBlockedLocale(Locale locale) {
        String language = locale.getLanguage();
        return "in".equals(language) || "id".equals(language);
    }

    /** Shows the prompt: a title, the stars (in the screen's direction unless ignoreRtl) and the rate button. */
    public Dialog createDialog(Activity activity, RateConfig config, RateStarList starList, EventCallbacks callbacks) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText("How do you like " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + "?");
        title.setTextSize(18);
        content.addView(title);
        LinearLayout row = new LinearLayout(activity);
        if (config.ignoreRtl) {
            row.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        }
        StarCheckView[] stars = new StarCheckView[5];
        for (int i = 0; i < 5; i++) {
            StarCheckView star = new StarCheckView(activity);
            star.setOnClickListener(v -> {
                starList.choose((StarCheckView) v);
                rateButton.setEnabled(true);
            });
            row.addView(star);
            stars[i] = star;
        }
        star1 = stars[0];
        star2 = stars[1];
        star3 = stars[2];
        star4 = stars[3];
        star5 = stars[4];
        content.addView(row);
        rateButton = new TextView(activity);
        rateButton.setText("RATE");
        rateButton.setPadding(padding, padding / 2, padding, padding / 2);
        rateButton.setEnabled(false);
        content.addView(rateButton);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(content).create();
        alertDialog.show();
        return alertDialog;
    }
}
