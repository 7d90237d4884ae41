/*
 * Presenter for a pro-subscription screen, working through a BillingManager. On creation it
 * queries "subs" SKU details for VipProducts.PRO_PRODUCT_IDS. It caches each non-empty price in
 * the "iab" preferences under sku + "_price", the key BillingPrefs.getSkuPrice reads, and tells
 * the view to refresh. onPurchasesUpdated maps each billing response code to a view update; for
 * every code except OK it also logs a Firebase Analytics "UserEvent". destroy detaches the
 * listener and ends the billing connection.
 */
package unnamed;

import com.jalralin.collagemaker.MyApplication;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeProPresenter extends BasePresenter<SubscribeProView> implements PurchasesUpdatedListener {
    /**
     * Created in the constructor and shut down by destroy.
     */
    public BillingManager billingManager;

    public SubscribeProPresenter() {
        // This presenter, a PurchasesUpdatedListener, is handed to the manager; destroy later
        // clears it with setPurchasesListener(null).
        BillingManager manager = new BillingManager(context, this, null);
        billingManager = manager;
        List<String> skuList = VipProducts.PRO_PRODUCT_IDS;

        // The query runs through manager.execute with SKU type "subs", and the listener below
        // receives the result.
        manager.execute(new QuerySkuDetailsTask(manager, skuList, "subs", new SkuDetailsResponseListener() {
            @Override
            public final void onSkuDetailsResponse(BillingResult it, List<SkuDetails> skuDetailsList) {
                Intrinsics.checkNotNullParameter(it, "result");
                int code = it.getResponseCode();
                // Only response code 0 (OK) caches prices; any other code leaves the cached prices
                // as they were and does not notify the view.
                if (code == 0) {
                    BasePresenter state1 = SubscribeProPresenter.this;
                    Objects.requireNonNull(state1);
                    // A null list also skips onPricesUpdated; an empty list caches nothing but
                    // still notifies the view.
                    if (skuDetailsList != null) {
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            SkuDetails skuDetails = skuDetailsList.get(i);
                            Context context1 = state1.context;
                            String sku = skuDetails.getSku();
                            Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
                            String price = skuDetails.getPrice();
                            Intrinsics.checkNotNullExpressionValue(price, "skuDetails.price");
                            Intrinsics.checkNotNullParameter(sku, "sku");
                            Intrinsics.checkNotNullParameter(price, "price");
                            // Empty prices are skipped so an earlier cached value survives. For
                            // example, sku "a" priced "1.99" is written under "a_price".
                            if (!TextUtils.isEmpty(price)) {
                                SharedPreferences preferences1;
                                // Same null-context fallback as BillingPrefs.getIabPrefs.
                                if (context1 == null) {
                                    preferences1 = FragmentUtils.getPrefs("iab",
                                            Context.MODE_PRIVATE, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
                                } else {
                                    preferences1 = context1.getSharedPreferences("iab", Context.MODE_PRIVATE);
                                    Intrinsics.checkNotNullExpressionValue(preferences1, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
                                }
                                preferences1
                                        .edit()
                                        .putString(sku + "_price", price)
                                        .apply();
                            }
                        }
                        // data holds the attached view; when it is null the refresh is dropped,
                        // while the prices stay cached.
                        Object state = state1.data;
                        if (state != null) {
                            Intrinsics.checkNotNull(state);
                            ((SubscribeProView)state).onPricesUpdated();
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        SharedPreferences sharedPreferences;
        Intrinsics.checkNotNullParameter(result, "result");

        // Codes are those of BillingClient.BillingResponseCode: 0 is OK and 1 is USER_CANCELED.
        switch (result.getResponseCode()) {
            case 0:
                // run() is called directly on this thread, so it finishes before the
                // "SubscribePro" flag is read below.
                new SubscriptionUpdater(context, purchases).run();
                SubscribeProView view1 = (SubscribeProView) data;
                if (view1 != null) {
                    Context context = this.context;
                    SharedPreferences preferences;
                    if (context == null) {
                        preferences = FragmentUtils.getPrefs("iab",
                                Context.MODE_PRIVATE, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
                    } else {
                        preferences = context.getSharedPreferences("iab", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
                    }
                    // The view gets the stored flag, or false if it was never written.
                    view1.onProUnlocked(preferences.getBoolean("SubscribePro", false));
                }
                break;
            // Cancellation logs a fixed event and reports pro as not unlocked.
            case 1:
                Context context2 = this.context;
                String str = "\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u7528\u6237\u53d6\u6d88";
                Intrinsics.checkNotNullParameter(str, "event");
                // Without a context, neither the log line nor the Firebase event is sent; the view
                // is still told.
                if (context2 != null) {
                    Logger.log("FbAnalyticsUtils", "UserEvent/" + str);
                    if (!TextUtils.isEmpty(str)) {
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context2);
                        Bundle bundle = new Bundle();
                        bundle.putString("Content", str);
                        firebaseAnalytics.logEvent("UserEvent", bundle);
                    }
                }
                SubscribeProView view2 = (SubscribeProView) data;
                if (view2 != null) {
                    view2.onProUnlocked(false);
                }
                break;
            default:
                // Remaining codes are switched on again: 7 (ITEM_ALREADY_OWNED) is handled as an
                // unlock, and any other code as a failure.
                switch (result.getResponseCode()) {
                    case 7:
                        Context context3 = this.context;
                        Intrinsics.checkNotNullParameter("\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u5df2\u7ecf\u8d2d\u4e70", "event");
                        if (context3 != null) {
                            Logger.log("FbAnalyticsUtils", "UserEvent/" + "\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u5df2\u7ecf\u8d2d\u4e70");
                            if (!TextUtils.isEmpty("\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u5df2\u7ecf\u8d2d\u4e70")) {
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context3);
                                Bundle bundle2 = new Bundle();
                        bundle2.putString("Content", "\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u5df2\u7ecf\u8d2d\u4e70");
                                firebaseAnalytics.logEvent("UserEvent", bundle2);
                            }
                        }
                        Context context4 = this.context;
                        if (context4 == null) {
                            sharedPreferences = FragmentUtils.getPrefs("iab",
                                    Context.MODE_PRIVATE, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
                        } else {
                            sharedPreferences = context4.getSharedPreferences("iab", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
                        }
                        // Stores "SubscribePro" as true in "iab", so later reads such as the one
                        // in the OK branch see pro, then unlocks the view.
                        FragmentUtils.putBoolean(sharedPreferences, "SubscribePro", true);
                        SubscribeProView view3 = (SubscribeProView) data;
                        if (view3 != null) {
                            view3.onProUnlocked(true);
                        }
                        break;
                    default:
                        Context context = this.context;
                        // Event text is the fixed prefix with the numeric code appended; for
                        // example, code 6 gives the prefix followed by "6".
                        String event = FragmentUtils.newStringBuilder("\u8d2d\u4e70Pro\u5931\u8d25\uff1a").append(result.getResponseCode()).toString();
                        Intrinsics.checkNotNullParameter(event, "event");
                        if (context != null) {
                            Logger.log("FbAnalyticsUtils", "UserEvent/" + event);
                            if (!TextUtils.isEmpty(event)) {
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                                Bundle bundle3 = new Bundle();
                        bundle3.putString("Content", event);
                                firebaseAnalytics.logEvent("UserEvent", bundle3);
                            }
                        }
                        SubscribeProView view = (SubscribeProView)data;
                        if (view != null) {
                            // Every failure code leaves the view showing pro as locked.
                            view.onProUnlocked(false);
                        }
                }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs super.destroy first, then clears the manager's purchases listener before ending the
        // client connection. A null client means there is no connection to end.
        BillingManager billingManager = this.billingManager;
        Objects.requireNonNull(billingManager);
        Logger.log("BillingManager", "Destroying the manager.");
        billingManager.setPurchasesListener(null);
        BillingClient client = billingManager.getClient();
        if (client != null) {
            client.endConnection();
        }
    }

    @Override
    public String getLogTag() {
        return "SubscribeProPresenter";
    }
}
