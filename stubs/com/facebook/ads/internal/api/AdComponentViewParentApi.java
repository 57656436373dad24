// Stand-in for Facebook Audience Network's AdComponentViewParentApi: the view calls an ad component
// hands back to its host view.
package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

public interface AdComponentViewParentApi {
    void setMeasuredDimension(int width, int height);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void setLayoutParams(ViewGroup.LayoutParams params);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onWindowFocusChanged(boolean hasFocus);

    void onVisibilityChanged(View view, int visibility);

    void addView(View child);

    void addView(View child, int index);

    void addView(View child, int index, ViewGroup.LayoutParams params);

    void addView(View child, ViewGroup.LayoutParams params);

    void addView(View child, int width, int height);

    void bringChildToFront(View child);
}
