/*
 * Serves as a workspace item operator or a billing listener, depending on which constructor built
 * it. The type of tag follows the role: the item itself for kind 0, a set of folder ids for the
 * id-matching operator, and a weak reference to the Launcher for billing. The billing role updates
 * the launcher's prime and subscriber state from the purchase list.
 */
package com.p.launcher;

import android.view.View;

import com.android.billingclient.api.Purchase;
import com.p.launcher.setting.LauncherPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.billing.BillingListener;

final class Workspace$27 implements Workspace$ItemOperator, BillingListener {
    public final int kind;
    final Object tag;

    public Workspace$27(Launcher launcher) {
        this.kind = 1;
        // The weak reference does not keep the Launcher from being garbage collected while the
        // billing client holds this listener.
        this.tag = new WeakReference(launcher);
    }

    @Override
    public boolean evaluate(View view, ItemInfo itemInfo) {
        switch (this.kind) {
            case 0:
                // Kind 0 matches by identity, so only the exact ItemInfo instance passed in as tag
                // counts.
                return itemInfo == this.tag;
            default:
                if (itemInfo instanceof FolderInfo) {
                    Long id = itemInfo.id;
                    if (((HashSet) this.tag).contains(id)) {
                        ((FolderInfo) itemInfo).itemsChanged(false);
                        break;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void onPurchasesUpdated(List arrayList) {
        // If the launcher has been collected, the update is dropped.
        Launcher launcher = (Launcher) ((WeakReference) this.tag).get();
        if (launcher != null) {
            boolean isSubscriber = false;
            // A null list changes nothing, not even the stored is_sub_user value.
            if (arrayList != null) {
                for (int i = 0; i < arrayList.size(); i++) {
                    Purchase purchase = (Purchase) arrayList.get(i);
                    // A purchase whose a() contains the one-time key stores is_purchased and marks
                    // the launcher as prime.
                    if (purchase.a().contains("oreo_p_prime_key")) {
                        LauncherPrefs.putBoolean(launcher, "is_purchased", true);
                        launcher.mIsPrimeUser = true;
                    }
                    // A match on any subscription id also marks the user as a subscriber.
                    // mIsPrimeUser is only ever set to true here, never back to false.
                    if (purchase.a().contains("p_launcher_subs_per_month") || purchase.a().contains("p_launcher_subs_per_half_year") || purchase.a().contains("p_launcher_subs_per_year") || purchase.a().contains("note_8_launcher_prime_key")) {
                        launcher.mIsPrimeUser = true;
                        isSubscriber = true;
                    }
                }
                // Written once after the loop, so an empty list stores false, and a list with any
                // subscription match stores true.
                LauncherPrefs.putBoolean(launcher, "is_sub_user", isSubscriber);
            }
        }
    }

    public Workspace$27(Object obj, int kind) {
        this.kind = kind;
        this.tag = obj;
    }
}
