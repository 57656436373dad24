// Stand-in for the Open Measurement SDK's state cache: b_2 gives (a()) and keeps (a(state)) the
// last published state.
package com.facebook.ads.internal.dynamicloading;

import org.json.JSONObject;

public final class b {
    public interface b_2 {
        JSONObject a();

        void a(JSONObject state);
    }
}
