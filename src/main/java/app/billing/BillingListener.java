package app.billing;

import java.util.ArrayList;

public interface BillingListener {
    void onBillingClientSetupFinished();

    /**
     * Receives BillingManager.validPurchases itself, which keeps entries added by earlier calls.
     */
    void onPurchasesUpdated(ArrayList purchases);
}
