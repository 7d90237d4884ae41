package unnamed;

import com.jalralin.collagemaker.MyApplication;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.billingclient.BillingHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Objects;

public final class SubscribeProPresenter extends BasePresenter<SubscribeProView> implements s6 {
    public BillingManager billingManager;

    public SubscribeProPresenter() {
        BillingManager manager = new BillingManager(context, this, null);
        billingManager = manager;
        List<String> skuList = VipProducts.PRO_PRODUCT_IDS;

        manager.execute(new QuerySkuDetailsTask(manager, skuList, "subs", new u6() {
            @Override
            public final void a(m6 it, List<SkuDetails> skuDetailsList) {
                mp1.f(it, "result");
                int code = it.a;
                if (code == 0) {
                    BasePresenter state1 = SubscribeProPresenter.this;
                    Objects.requireNonNull(state1);
                    if (skuDetailsList != null) {
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            SkuDetails skuDetails = skuDetailsList.get(i);
                            Context context1 = state1.context;
                            String sku = skuDetails.getSku();
                            mp1.e(sku, "skuDetails.sku");
                            String price = skuDetails.b.optString("price");
                            mp1.e(price, "skuDetails.price");
                            mp1.f(sku, "sku");
                            mp1.f(price, "price");
                            if (!TextUtils.isEmpty(price)) {
                                SharedPreferences preferences1;
                                if (context1 == null) {
                                    preferences1 = AppUtils.getPreferences("iab",
                                            Context.MODE_PRIVATE, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
                                } else {
                                    preferences1 = context1.getSharedPreferences("iab", Context.MODE_PRIVATE);
                                    mp1.e(preferences1, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
                                }
                                preferences1
                                        .edit()
                                        .putString(sku + "_price", price)
                                        .apply();
                            }
                        }
                        Object state = state1.data;
                        if (state != null) {
                            mp1.d(state);
                            ((SubscribeProView)state).refreshPrice();
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void b(m6 result, List<Purchase> purchases) {
        SharedPreferences sharedPreferences;
        mp1.f(result, "result");

        switch (result.a) {
            case 0:
                new SubscriptionUpdater(context, purchases).run();
                SubscribeProView view1 = (SubscribeProView) data;
                if (view1 != null) {
                    Context context = this.context;
                    SharedPreferences preferences;
                    if (context == null) {
                        preferences = AppUtils.getPreferences("iab",
                                Context.MODE_PRIVATE, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
                    } else {
                        preferences = context.getSharedPreferences("iab", Context.MODE_PRIVATE);
                        mp1.e(preferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
                    }
                    view1.setSubscribed(preferences.getBoolean("SubscribePro", false));
                }
                break;
            case 1:
                Context context2 = this.context;
                String str = "\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u7528\u6237\u53d6\u6d88";
                mp1.f(str, "event");
                if (context2 != null) {
                    Logger.log("FbAnalyticsUtils", "UserEvent/" + str);
                    if (!TextUtils.isEmpty(str)) {
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context2);
                        Bundle bundle = AppUtils.createBundle(firebaseAnalytics, "FirebaseAnalytics.getInstance(context)", "Content", str);
                        firebaseAnalytics.logEvent("UserEvent", bundle);
                    }
                }
                SubscribeProView view2 = (SubscribeProView) data;
                if (view2 != null) {
                    view2.setSubscribed(false);
                }
                break;
            default:
                switch (result.a) {
                    case 7:
                        Context context3 = this.context;
                        mp1.f("\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u5df2\u7ecf\u8d2d\u4e70", "event");
                        if (context3 != null) {
                            Logger.log("FbAnalyticsUtils", "UserEvent/" + "\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u5df2\u7ecf\u8d2d\u4e70");
                            if (!TextUtils.isEmpty("\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u5df2\u7ecf\u8d2d\u4e70")) {
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context3);
                                Bundle bundle2 = AppUtils.createBundle(firebaseAnalytics, "FirebaseAnalytics.getInstance(context)", "Content", "\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u5df2\u7ecf\u8d2d\u4e70");
                                firebaseAnalytics.logEvent("UserEvent", bundle2);
                            }
                        }
                        Context context4 = this.context;
                        if (context4 == null) {
                            sharedPreferences = AppUtils.getPreferences("iab",
                                    Context.MODE_PRIVATE, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
                        } else {
                            sharedPreferences = context4.getSharedPreferences("iab", Context.MODE_PRIVATE);
                            mp1.e(sharedPreferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
                        }
                        AppUtils.putBoolean(sharedPreferences, "SubscribePro", true);
                        SubscribeProView view3 = (SubscribeProView) data;
                        if (view3 != null) {
                            view3.setSubscribed(true);
                        }
                        break;
                    default:
                        Context context = this.context;
                        String event = AppUtils.newBuilder("\u8d2d\u4e70Pro\u5931\u8d25\uff1a").append(result.a).toString();
                        mp1.f(event, "event");
                        if (context != null) {
                            Logger.log("FbAnalyticsUtils", "UserEvent/" + event);
                            if (!TextUtils.isEmpty(event)) {
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                                Bundle bundle3 = AppUtils.createBundle(firebaseAnalytics, "FirebaseAnalytics.getInstance(context)", "Content", event);
                                firebaseAnalytics.logEvent("UserEvent", bundle3);
                            }
                        }
                        SubscribeProView view = (SubscribeProView)data;
                        if (view != null) {
                            view.setSubscribed(false);
                        }
                }
        }
    }

    @Override
    public boolean shouldRestore() {
        BillingManager billingManager = this.billingManager;
        Objects.requireNonNull(billingManager);
        BillingHelper.b("BillingManager", "Destroying the manager.");
        billingManager.setPurchasesListener(null);
        j6 client = billingManager.client;
        if (client != null) {
            client.endConnection();
        }
        return true;
    }

    @Override
    public String getLogTag() {
        return "SubscribeProPresenter";
    }
}
