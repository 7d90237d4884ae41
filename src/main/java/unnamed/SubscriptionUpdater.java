/*
 * Recomputes the subscription flags in the iab preferences from a list of purchases, then logs the
 * stored values. Purchases are indexed by SKU, and the permanent and pro SKUs are looked up. Three
 * booleans are written: one for each SKU, plus SubscribePro, which is true when either is present.
 * A null list leaves the preferences untouched, while an empty list writes all three as false.
 */
package unnamed;

import com.jalralin.collagemaker.MyApplication;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionUpdater implements Runnable {
    public final Context context;
    public final List<Purchase> purchases;

    public SubscriptionUpdater(Context mContext, List<? extends Purchase> purchases) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
        this.purchases = (List<Purchase>) purchases;
    }

    @Override
    public void run() {
        List<Purchase> purchases = this.purchases;
        if (purchases == null) {
            return;
        }
        // Null entries are skipped and only the first purchase for each SKU is kept; for example,
        // two purchases with the same SKU keep the earlier one.
        HashMap hashMap = new HashMap();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase != null && !hashMap.containsKey(BillingManagerKt.getSku(purchase))) {
                    hashMap.put(BillingManagerKt.getSku(purchase), purchase);
                }
            }
        }
        // Each flag only records whether a purchase with that exact SKU is in the list; all other
        // SKUs are ignored.
        boolean isPermanent = hashMap.get("videostory.template.animatedstorymaker.vip.permanent") != null;
        boolean isPro = hashMap.get("videostory.template.animatedstorymaker.vip.pro") != null;
        // Without a context, the preferences come from FragmentUtils.getPrefs. A false flag
        // overwrites an earlier true, so an ended purchase clears its flag.
        Context context = this.context;
        (context == null ? FragmentUtils.getPrefs("iab", Context.MODE_PRIVATE, "MyApplication.appContext…b\", Context.MODE_PRIVATE)") : context.getSharedPreferences("iab", Context.MODE_PRIVATE)).edit().putBoolean("videostory.template.animatedstorymaker.vip.permanent", isPermanent).putBoolean("videostory.template.animatedstorymaker.vip.pro", isPro).putBoolean("SubscribePro", (isPermanent || isPro) || isPro).apply();
        // The log line reads the flags back from the preferences. apply updates the in-memory
        // values at once, so the log matches what was just written.
        String simpleName = SubscriptionUpdater.class.getSimpleName();
        StringBuilder sb = FragmentUtils.newStringBuilder("isBuySubsPermanent=");
        Context context2 = this.context;
        sb.append((context2 == null ? FragmentUtils.getPrefs("iab", Context.MODE_PRIVATE, "MyApplication.appContext…b\", Context.MODE_PRIVATE)") : context2.getSharedPreferences("iab", Context.MODE_PRIVATE)).getBoolean("videostory.template.animatedstorymaker.vip.permanent", false));
        sb.append("\n");
        sb.append(", isBuySubscribeYear=");
        Context context3 = this.context;
        sb.append((context3 == null ? FragmentUtils.getPrefs("iab", Context.MODE_PRIVATE, "MyApplication.appContext…b\", Context.MODE_PRIVATE)") : context3.getSharedPreferences("iab", Context.MODE_PRIVATE)).getBoolean("videostory.template.animatedstorymaker.vip.pro", false));
        Logger.log(simpleName, sb.toString());
    }
}
