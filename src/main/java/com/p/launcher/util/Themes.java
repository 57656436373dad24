package com.p.launcher.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** The app's analytics events. */
public final class Themes {

    /** Reports an event with its value, e.g. ("ad_popup", "home"). */
    public static void onEvent(Context context, String event, String value) {
        // Event and value go to MobclickAgent unchanged.
        MobclickAgent.onEvent(context, event, value);
    }
}
