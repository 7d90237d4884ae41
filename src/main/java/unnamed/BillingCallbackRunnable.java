/*
 * When run, reads the owner's current listener and passes the stored result's b and a fields to
 * its onResponse, in that order.
 */
package unnamed;

import com.android.billingclient.api.BillingClientImpl;

public final class BillingCallbackRunnable implements Runnable {
    public final BillingOwner owner;
    public final BillingClientImpl.b result;

    public BillingCallbackRunnable(BillingOwner billingOwner, BillingClientImpl.b result) {
        this.owner = billingOwner;
        this.result = result;
    }

    @Override
    public final void run() {
        ResponseListener listener = this.owner.listener;
        BillingClientImpl.b result = this.result;
        listener.onResponse(result.b, result.a);
    }
}
