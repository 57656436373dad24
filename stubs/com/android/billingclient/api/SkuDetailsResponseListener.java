// Stand-in for Play Billing's SkuDetailsResponseListener: the listener for SKU-details queries.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);
}
