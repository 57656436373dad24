/*
 * Replaces the manager's inAppDetails with an in-app product query result, then passes the same
 * result to the task's listener. Because the clear and refill happen under the list's lock,
 * readers that take that lock never see a half-filled list. list must be non-null.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class InAppProductDetailsListener implements ProductDetailsResponseListener {
    public final ProductDetailsQueryTask task;

    public InAppProductDetailsListener(ProductDetailsQueryTask productDetailsQueryTask) {
        this.task = productDetailsQueryTask;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        list.size();
        synchronized (this.task.manager.inAppDetails) {
            this.task.manager.inAppDetails.clear();
            this.task.manager.inAppDetails.addAll(list);
        }
        this.task.listener.onProductDetailsResponse(billingResult, list);
    }
}
