// Stand-in for Play Billing's ProxyBillingActivityV2: c receives the result of the alternative-billing-only
// dialog, d that of the external offer dialog.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver c;
    public ResultReceiver d;
}
