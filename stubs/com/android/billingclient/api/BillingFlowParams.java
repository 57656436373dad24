// Stand-in for Play Billing's BillingFlowParams as the app's own builder fills it: a is false when the
// package name is missing, d the subscription update, e the product params, f the SKU details,
// b, c and g unused options.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public SubscriptionUpdateParams d;
    public List e;
    public ArrayList f;
    public boolean g;

    // b the replacement mode, c the old purchase token, d the external transaction id
    public static final class SubscriptionUpdateParams {
        public int b;
        public String c;
        public String d;

        public static final class Builder {
            public boolean a;
        }
    }

    // a the product, b its offer token
    public static final class ProductDetailsParams {
        public final ProductDetails a;
        public final String b;

        public ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.a = productDetails;
            this.b = offerToken;
        }
    }
}
