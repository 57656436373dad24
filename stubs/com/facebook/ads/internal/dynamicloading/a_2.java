// Stand-in for the Open Measurement SDK's publish task base (filed in this package by the build):
// b gives and keeps the last published state, c the ad session ids, d the state, e its time.
package com.facebook.ads.internal.dynamicloading;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a_2 extends AsyncTask<Object, Void, String> {
    public final b.b_2 b;
    public final HashSet<String> c;
    public final JSONObject d;
    public final long e;

    public a_2(b.b_2 callback, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        this.b = callback;
        this.c = sessionIds;
        this.d = state;
        this.e = timestamp;
    }
}
