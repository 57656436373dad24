/*
 * An acknowledgement listener that only stores the BillingResult it receives, so a caller reads
 * the outcome from result afterwards.
 */
package result;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Keeps the answer to a purchase acknowledgement.
 */
public final class ResultHolder implements AcknowledgePurchaseResponseListener {
    public BillingResult result;

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        this.result = billingResult;
    }
}
