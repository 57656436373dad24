/*
 * Background task that, unless the check in doInBackground turns it down, passes the JSON state d
 * to b and returns its string form. After that, the string and e go to the state publisher of each
 * registered ad session whose id is in c.
 */
package com.facebook.ads.internal.dynamicloading;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class StatePublishTask extends a_2 {
    public StatePublishTask(b.b_2 callback, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        super(callback, sessionIds, state, timestamp);
    }

    private void publishToSessions(String str) {
        com.iab.omid.library.taboola.internal.c_2 registry = com.iab.omid.library.taboola.internal.c_2.c();
        if (registry != null) {
            for (com.iab.omid.library.taboola.adsession.a_2 adSession : registry.b()) {
                if (this.c.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(str, this.e);
                }
            }
        }
    }

    @Override
    public String doInBackground(Object... params) {
        if (com.iab.omid.library.taboola.utils.c_2.h(this.d, this.b.a())) {
            return null;
        }
        this.b.a(this.d);
        return this.d.toString();
    }

    @Override
    public void onPostExecute(String str) {
        // TextUtils.isEmpty treats null as empty, so a null result from doInBackground skips
        // publishing but still reaches the superclass.
        if (!TextUtils.isEmpty(str)) {
            publishToSessions(str);
        }
        super.onPostExecute(str);
    }
}
