// Stand-in for Play Billing's SkuDetails, read from its JSON (productId, type, price, packageName).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        // Accepts an empty productId; Play Billing's throws.
        this.b = new JSONObject(json);
    }

    public String getSku() {
        return b.optString("productId");
    }

    // the SKU type, "inapp" or "subs"
    public String b() {
        return b.optString("type");
    }
}
