// Stand-in for the Open Measurement SDK's JSON helper: h tells whether two states are equal.
package com.iab.omid.library.taboola.utils;

import org.json.JSONObject;

public final class c_2 {
    public static boolean h(JSONObject a, JSONObject b) {
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }
}
