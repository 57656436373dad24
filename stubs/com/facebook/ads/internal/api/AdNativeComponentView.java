// Stand-in for Facebook Audience Network's AdNativeComponentView: a frame layout whose access$ methods run the
// frame layout's own view calls.
package com.facebook.ads.internal.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * As in AdComponentFrameLayout, no ad component API is attached here as in the SDK, so every
 * accessor runs only FrameLayout's own method on v.
 */
public class AdNativeComponentView extends FrameLayout {
    public AdNativeComponentView(Context context) {
        super(context);
    }

    public static void access$201(AdNativeComponentView v, int width, int height) {
        v.setMeasuredDimension(width, height);
    }

    public static void access$101(AdNativeComponentView v, int widthSpec, int heightSpec) {
        v.onMeasure(widthSpec, heightSpec);
    }

    public static void access$001(AdNativeComponentView v, ViewGroup.LayoutParams params) {
        v.setLayoutParams(params);
    }

    public static void access$301(AdNativeComponentView v) {
        v.onAttachedToWindow();
    }

    public static void access$401(AdNativeComponentView v) {
        v.onDetachedFromWindow();
    }

    public static void access$601(AdNativeComponentView v, boolean hasFocus) {
        v.onWindowFocusChanged(hasFocus);
    }

    public static void access$701(AdNativeComponentView v, View view, int visibility) {
        v.onVisibilityChanged(view, visibility);
    }

    public static void access$901(AdNativeComponentView v, View child) {
        v.addView(child);
    }

    public static void access$1001(AdNativeComponentView v, View child, int index) {
        v.addView(child, index);
    }

    public static void access$801(AdNativeComponentView v, View child, int index, ViewGroup.LayoutParams params) {
        v.addView(child, index, params);
    }

    public static void access$1101(AdNativeComponentView v, View child, ViewGroup.LayoutParams params) {
        v.addView(child, params);
    }

    public static void access$1201(AdNativeComponentView v, View child, int width, int height) {
        v.addView(child, width, height);
    }

    public static void access$501(AdNativeComponentView v, View child) {
        v.bringChildToFront(child);
    }
}
