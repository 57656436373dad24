// Stand-in for Play Billing's ProductDetailsResponseListener: the listener for product-details queries.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
}
