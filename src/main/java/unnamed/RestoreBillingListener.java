/*
 * Reacts to a restore-purchases query in the settings screen. On the UI thread it picks a toast
 * from the response code and the stored SubscribePro flag, then dismisses the progress dialog and
 * clears the purchases listener on CloudStoreManager.
 */
package unnamed;

import com.jalralin.collagemaker.MyApplication;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.jalralin.collagemaker.activity.SettingActivity;

import java.util.List;

import videostory.template.animatedstorymaker.R;

/**
 * Handle a callback that purchases were queried from the Play Billing Library
 */
public final class RestoreBillingListener implements BillingManager.PurchasesListener {

  public final SettingActivity activity;
  public final ProgressDialog dialog;

  @Override
  public final void onPurchasesResult(final int responseCode, final List<? extends Purchase> purchases) {
    // Posting to the UI thread lets the dialog be dismissed and toasts be shown from whatever
    // thread delivers the callback.
    activity.runOnUiThread(new Runnable() {
      @Override
      public final void run() {
        // Code 0 is the Play Billing OK response. The purchases list itself is not inspected;
        // success is judged from the SubscribePro flag in the iab preferences.
        if (responseCode == 0) {
          Context context = activity;
          SharedPreferences sharePreference;
          // Without an activity, the app-level iab preferences from FragmentUtils are used
          // instead.
          if (context == null) {
            sharePreference = FragmentUtils.getPrefs("iab", Context.MODE_PRIVATE,
                    "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
          } else {
            sharePreference = context.getSharedPreferences("iab", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharePreference, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
          }
          boolean isSubscribe = sharePreference.getBoolean("SubscribePro", false);

          if (isSubscribe) {
            String message = activity.getString(R.string.hj);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.restore_success)");
            // Each toast gets 60 dp, converted to pixels, as its third argument.
            AppUtils.INSTANCE.showToast(message, 0, (int) ColorUtils2.dpToPx(null, 60f));
          } else {
              //未订阅成功
            String message = activity.getString(R.string.h1);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.pro_restore_not_purchased)");
            AppUtils.INSTANCE.showToast(message, 0, (int) ColorUtils2.dpToPx(null, 60f));
          }
        } else {
            //订阅查询失败
          String message = activity.getString(R.string.hi);
          Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.restore_failed)");
          AppUtils.INSTANCE.showToast(message, 0, (int) ColorUtils2.dpToPx(null, 60f));
        }
        dialog.dismiss();
        // Clearing the listener keeps later purchase queries from reaching this finished restore
        // flow.
        CloudStoreManager.Companion.getInstance().setPurchasesListener(null);
      }
    });
  }

  public RestoreBillingListener(SettingActivity activity, ProgressDialog dialog) {

    this.activity = activity;
    this.dialog = dialog;
  }
}
