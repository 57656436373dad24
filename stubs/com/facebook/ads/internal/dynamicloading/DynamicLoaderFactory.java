// Stand-in for Facebook Audience Network's DynamicLoaderFactory: its media view shows a plain grey
// placeholder.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.facebook.ads.internal.api.MediaViewApi;

public final class DynamicLoaderFactory {
    public static DynamicLoaderFactory makeLoader(Context context) {
        return new DynamicLoaderFactory();
    }

    public MediaViewApi createMediaViewApi() {
        return (params, mediaView) -> {
            View placeholder = new View(params.getContext());
            placeholder.setBackgroundColor(Color.GRAY);
            mediaView.addView(placeholder);
        };
    }
}
