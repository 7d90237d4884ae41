package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * Stand-in for Play Billing's internal table of ready-made results (the library keeps it under
 * minified names): the two AppUtils3's purchase-bundle check returns.
 */
public final class BillingResponses {
    public static final BillingResult OK =
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    public static final BillingResult ERROR =
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build();

    private BillingResponses() {
    }
}
