/*
 * Checks how the iab preferences gain and lose Pro: SubscriptionUpdater writes SubscribePro and
 * the two product flags from a purchase list, the purchase page takes an already-owned answer as
 * Pro, and CloudStoreManager's purchase query resets Pro and marks fonts not bought.
 * CloudStoreManager is one shared instance writing through its own context, so those tests read
 * its preferences and undo what they add to it in finally blocks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that set and reset Pro ("iab" SubscribePro and the two product flags). */
@RunWith(RobolectricTestRunner.class)
public class ProRulesTest {
    private static final String PRO = "videostory.template.animatedstorymaker.vip.pro";
    private static final String PERMANENT = "videostory.template.animatedstorymaker.vip.permanent";

    private static Purchase purchase(String sku) throws JSONException {
        // A purchase built from JSON holding only a product id and a token equal to it, with an
        // empty signature.
        return new Purchase(new JSONObject().put("productId", sku).put("purchaseToken", sku).toString(), "");
    }

    private static SharedPreferences iab(Context context) {
        return context.getSharedPreferences("iab", Context.MODE_PRIVATE);
    }

    @Test
    public void updaterSetsProFromEitherProductAndAListWithoutThemClearsIt() throws JSONException {
        Context app = RuntimeEnvironment.getApplication();
        // Either product alone sets SubscribePro; the owned product's flag is written true and the
        // other product's false.
        new SubscriptionUpdater(app, Collections.singletonList(purchase(PERMANENT))).run();
        assertTrue(iab(app).getBoolean("SubscribePro", false));
        assertTrue(iab(app).getBoolean(PERMANENT, false));
        assertFalse(iab(app).getBoolean(PRO, true));

        // A null entry in the list is passed over.
        new SubscriptionUpdater(app, Arrays.asList(null, purchase(PRO))).run();
        assertTrue(iab(app).getBoolean("SubscribePro", false));
        assertTrue(iab(app).getBoolean(PRO, false));
        assertFalse(iab(app).getBoolean(PERMANENT, true));

        // A list with neither product clears SubscribePro and the PRO flag.
        new SubscriptionUpdater(app, Collections.singletonList(purchase("a.font"))).run();
        assertFalse(iab(app).getBoolean("SubscribePro", true));
        assertFalse(iab(app).getBoolean(PRO, true));
    }

    @Test
    public void updaterLeavesTheFlagsWithoutAPurchaseList() {
        Context app = RuntimeEnvironment.getApplication();
        iab(app).edit().putBoolean("SubscribePro", true).commit();
        // A null list writes nothing, so the earlier Pro stays.
        new SubscriptionUpdater(app, null).run();
        assertTrue(iab(app).getBoolean("SubscribePro", false));
    }

    @Test
    public void alreadyOwnedProUnlocksOnThePage() {
        // ITEM_ALREADY_OWNED counts as owning Pro even with no purchase list.
        new SubscribeProPresenter().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingResponseCode.ITEM_ALREADY_OWNED).build(), null);
        assertTrue(iab(RuntimeEnvironment.getApplication()).getBoolean("SubscribePro", false));
    }

    @Test
    public void purchaseQueryResetsProThenSetsItAndLocksEachItemNotBought() throws JSONException {
        CloudStoreManager store = CloudStoreManager.Companion.getInstance();
        // the store manager (one per process) writes through its own context
        SharedPreferences iab = iab(CloudStoreManager.appContext);
        FontItem bought = font("font.bought");
        FontItem notBought = font("font.notbought");
        // Fonts added to the shared store get marked by the query; the finally block removes them
        // so later tests start without them.
        store.fontItems.addAll(Arrays.asList(bought, notBought));
        try {
            // Pro is set first so that the query's reset can be seen.
            iab.edit().putBoolean("SubscribePro", true).putBoolean(PRO, true).commit();
            BillingManager.PurchasesListener listener = store.getBillingManager().getPurchasesListener();
            // A successful query first clears Pro and PRO, then sets what the list owns.
            listener.onPurchasesResult(BillingResponseCode.OK, Collections.singletonList(purchase("font.bought")));
            assertFalse(iab.getBoolean("SubscribePro", true));
            assertFalse(iab.getBoolean(PRO, true));
            // A font's flag is false when bought and true when not, which locks it.
            assertFalse(iab.getBoolean("font.bought", true));
            assertTrue(iab.getBoolean("font.notbought", false));

            listener.onPurchasesResult(BillingResponseCode.OK, Collections.singletonList(purchase(PERMANENT)));
            assertTrue(iab.getBoolean("SubscribePro", false));
            assertTrue(iab.getBoolean(PERMANENT, false));
            // font.bought is missing from this second list, so it is locked again.
            assertTrue(iab.getBoolean("font.bought", false));
        } finally {
            store.fontItems.removeAll(Arrays.asList(bought, notBought));
        }
    }

    @Test
    public void failedPurchaseQueryKeepsProAndStillAnswersTheScreen() {
        CloudStoreManager store = CloudStoreManager.Companion.getInstance();
        SharedPreferences iab = iab(CloudStoreManager.appContext);
        iab.edit().putBoolean("SubscribePro", true).commit();
        List<Integer> answers = new ArrayList<>();
        // Collects the codes the query passes on to the screen's listener.
        store.setPurchasesListener((code, purchases) -> answers.add(code));
        try {
            // A failed query with no list changes no flag.
            store.getBillingManager().getPurchasesListener().onPurchasesResult(BillingResponseCode.SERVICE_UNAVAILABLE, null);
        } finally {
            store.setPurchasesListener(null);
        }
        assertTrue(iab.getBoolean("SubscribePro", false));
        // The failure code is still passed on, once.
        assertEquals(Collections.singletonList(BillingResponseCode.SERVICE_UNAVAILABLE), answers);
    }

    private static FontItem font(String packageID) {
        FontItem font = new FontItem();
        font.setPackageName(packageID);
        font.setPackageID(packageID);
        font.downloadStatus = 2; // installed
        return font;
    }
}
