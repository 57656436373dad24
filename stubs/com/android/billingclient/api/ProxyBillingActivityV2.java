// Stand-in for Play Billing's ProxyBillingActivityV2: d receives the result of the billing dialog.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver d;
}
