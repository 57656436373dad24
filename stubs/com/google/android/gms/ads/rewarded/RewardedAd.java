// Stand-in for Google Mobile Ads' RewardedAd: a load succeeds (unless a test has set AdRequest.failure)
// and reports through the app's callback; show is a plain placeholder with the show and dismiss
// callbacks in order.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandIn;

public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdLoadCallback.deliver(callback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The SDK's show also takes a reward listener; no reward here.
     */
    public void show(Activity activity) {
        StandIn.show(activity, callback);
    }
}
