// Stand-in for IronSource's NetworkStateReceiver: c is whether the device is connected, b the
// listener told of each change.
package com.ironsource.environment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ironsource.s9;

public class NetworkStateReceiver extends BroadcastReceiver {
    public s9 b;
    public boolean c;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        c = info != null && info.isConnected();
        if (b != null) {
            b.a(c);
        }
    }
}
