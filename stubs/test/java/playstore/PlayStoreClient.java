/*
 * Stand-in for the app store (Google Play's billing service), a host that isn't here: the
 * BillingClient that the served Play Billing library's builder hands the app under Robolectric
 * (ShadowBillingClientBuilder), so the app's own BillingManager code runs through it unchanged.
 * The store sells the app's two products at its catalogue prices. Unpaid, it holds no purchases
 * and no history, and a purchase flow ends with the person leaving unpaid (USER_CANCELED). Only a
 * test's own call, recordPurchase, records a purchase: from then on the store lists it, and a
 * flow for that product completes with it. Connecting succeeds at once; query answers and the
 * flow's result arrive on the main thread, as the library's do.
 * Robolectric gives each test a new Application but keeps the JVM's static state (and so the
 * app's singletons): each Application (device) has its own store, so a test starts with nothing
 * bought, and a client connected in an earlier test is no longer connected.
 */
package playstore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PlayStoreClient extends BillingClient {
    /** The store's catalogue: product id to its type and price. */
    private static final Map<String, String[]> CATALOGUE = new LinkedHashMap<>();

    static {
        CATALOGUE.put("videostory.template.animatedstorymaker.vip.pro", new String[] {SkuType.SUBS, "US$7.99", "7990000"});
        CATALOGUE.put("videostory.template.animatedstorymaker.vip.permanent", new String[] {SkuType.INAPP, "US$19.99", "19990000"});
    }

    /** Each device's store: the purchases recorded by tests, as the store's purchase records. */
    private static final Map<Context, List<JSONObject>> stores = new WeakHashMap<>();

    private final PurchasesUpdatedListener listener;
    /** The store this client is connected to, if any. */
    private List<JSONObject> connectedTo;

    PlayStoreClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** A test's own call: the person has bought sku, a product of the catalogue. */
    public static synchronized void recordPurchase(String sku) throws JSONException {
        String[] product = CATALOGUE.get(sku);
        if (product == null) {
            throw new IllegalArgumentException("not sold here: " + sku);
        }
        long time = System.currentTimeMillis();
        List<JSONObject> purchases = store();
        purchases.add(new JSONObject().put("orderId", "GPA.0000-" + purchases.size())
                .put("productId", sku).put("type", product[0]).put("purchaseTime", time)
                .put("purchaseState", 0).put("purchaseToken", sku + "." + time)
                .put("acknowledged", true).put("autoRenewing", SkuType.SUBS.equals(product[0])));
    }

    /** This device's store. */
    private static synchronized List<JSONObject> store() {
        return stores.computeIfAbsent(RuntimeEnvironment.getApplication(), app -> new ArrayList<>());
    }

    @Override
    public boolean isReady() {
        return connectedTo != null && connectedTo == store();
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        connectedTo = store();
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void endConnection() {
        connectedTo = null;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!isReady()) {
            post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String[] product = CATALOGUE.get(sku);
            if (product != null && product[0].equals(params.getSkuType())) {
                details.add(read(() -> new SkuDetails(new JSONObject().put("productId", sku).put("type", product[0])
                        .put("price", product[1]).put("price_amount_micros", Long.parseLong(product[2]))
                        .put("price_currency_code", "USD").put("title", sku).toString())));
            }
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        if (!isReady()) {
            post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (String record : records("type", skuType)) {
            owned.add(read(() -> new Purchase(record, "")));
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        if (!isReady()) {
            post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        List<PurchaseHistoryRecord> history = new ArrayList<>();
        for (String record : records("type", skuType)) {
            history.add(read(() -> new PurchaseHistoryRecord(record, "")));
        }
        post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), history));
    }

    /** The purchase screen: the person pays only for what a test recorded as bought. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        // zzj() is the library's (minified) getter of the flow's SkuDetails
        String sku = params.zzj().get(0).getSku();
        List<Purchase> bought = new ArrayList<>();
        for (String record : records("productId", sku)) {
            bought.add(read(() -> new Purchase(record, "")));
        }
        if (bought.isEmpty()) {
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), bought));
        }
        return result(BillingResponseCode.OK);
    }

    @Override
    public int getConnectionState() {
        return isReady() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    // Not called by the app: no stand-in for these.

    @Override
    public BillingResult isFeatureSupported(String feature) {
        throw new UnsupportedOperationException(feature);
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        throw new UnsupportedOperationException(skuType);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        throw new UnsupportedOperationException("acknowledgePurchase");
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        throw new UnsupportedOperationException("consumeAsync");
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener responseListener) {
        throw new UnsupportedOperationException("launchPriceChangeConfirmationFlow");
    }

    /** This device's recorded purchases whose key is value, as the store's JSON records. */
    private static synchronized List<String> records(String key, String value) {
        List<String> found = new ArrayList<>();
        for (JSONObject record : store()) {
            if (value.equals(record.optString(key))) {
                found.add(record.toString());
            }
        }
        return found;
    }

    private interface JsonReader<T> {
        T read() throws JSONException;
    }

    /** The library's records are read from the store's JSON, which is always well formed. */
    private static <T> T read(JsonReader<T> reader) {
        try {
            return reader.read();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
