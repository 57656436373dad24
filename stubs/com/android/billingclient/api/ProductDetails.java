// Stand-in for Play Billing's ProductDetails, read from its JSON: b the JSON, c the product id, d the
// type ("inapp" or "subs"), h the subscription offers (null for one-time products), a() the one-time
// offer.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails {
    public final JSONObject b;
    public final String c;
    public final String d;
    public final List<SubscriptionOfferDetails> h;
    private final OneTimePurchaseOfferDetails oneTimeOffer;

    public ProductDetails(String json) throws JSONException {
        b = new JSONObject(json);
        // An empty or missing productId is accepted here; Play Billing's constructor rejects it.
        c = b.optString("productId");
        d = b.optString("type");
        JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            h = null;
        } else {
            h = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                h.add(new SubscriptionOfferDetails(offers.getJSONObject(i)));
            }
        }
        JSONObject oneTime = b.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimeOffer = oneTime == null ? null : new OneTimePurchaseOfferDetails(oneTime);
    }

    public OneTimePurchaseOfferDetails a() {
        return oneTimeOffer;
    }

    // a: the offer token
    public static final class OneTimePurchaseOfferDetails {
        public final String a;

        OneTimePurchaseOfferDetails(JSONObject json) {
            a = json.optString("offerToken", null);
        }
    }

    // a: the offer token, b: its pricing phases
    public static final class SubscriptionOfferDetails {
        public final String a;
        public final PricingPhases b;

        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            a = json.optString("offerToken");
            b = new PricingPhases(json.optJSONArray("pricingPhases"));
        }
    }

    public static final class PricingPhases {
        public final List<PricingPhase> b = new ArrayList<>();

        PricingPhases(JSONArray phases) throws JSONException {
            for (int i = 0; phases != null && i < phases.length(); i++) {
                b.add(new PricingPhase(phases.getJSONObject(i)));
            }
        }
    }

    // a: the formatted price
    public static final class PricingPhase {
        public final String a;

        PricingPhase(JSONObject json) {
            a = json.optString("formattedPrice");
        }
    }
}
