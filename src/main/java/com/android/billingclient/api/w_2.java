package com.android.billingclient.api;

import android.graphics.BitmapFactory;

import app.decode.BillingParamsBuilder;

import com.da.config.activity.AppRecommendActivity;

import java.io.File;

/**
 * Runnable whose action is chosen by kind. Kind 3: the app-recommendation screen shows the picture
 * file it was handed, when the file is there.
 */
public final class w_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public w_2(Object target, Object data, int kind, boolean unused) {
        this.kind = kind;
        this.a = target;
        this.b = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Only kind 3 does anything; other kinds return.
            case 3:
                File file = (File) b;
                // A missing file leaves the picture unchanged. An existing file that cannot be
                // decoded gives null, which clears the picture.
                if (file.exists()) {
                    ((AppRecommendActivity) ((BillingParamsBuilder) a).offerToken).picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                }
                return;
        }
    }
}
