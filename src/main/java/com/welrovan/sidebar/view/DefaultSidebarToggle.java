/*
 * Holds one lazily created handle window in sInstance, built on the application context so it
 * outlives the activity that asked for it. turnOn adds the handle once and does nothing while it
 * is shown; turnOff removes it and clears the field so a later turnOn can add it again. The window
 * type is chosen once at creation: application overlay from Android 8, phone window before.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarActivity;

/**
 * Shows the sidebar's edge handle over other apps while the sidebar is on; a tap on the handle
 * opens the sidebar. One handle for the whole app.
 */
public class DefaultSidebarToggle {
    public static DefaultSidebarToggle sInstance;
    public final Context context;
    public final int windowType;
    public View handle;

    public DefaultSidebarToggle(Context context, int windowType) {
        this.context = context;
        this.windowType = windowType;
    }

    public static DefaultSidebarToggle create(Context context) {
        if (sInstance == null) {
            sInstance = new DefaultSidebarToggle(context.getApplicationContext(), Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        return sInstance;
    }

    public void turnOn() {
        if (handle != null) {
            return;
        }
        handle = new View(context);
        handle.setBackgroundResource(R.drawable.sidebar_handle);
        // NEW_TASK is needed because the application context starts the activity outside any task.
        handle.setOnClickListener(v -> context.startActivity(new Intent(context, SidebarActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        int width = context.getResources().getDimensionPixelSize(R.dimen.sidebar_handle_width);
        // The handle is one width wide and eight widths tall; without FLAG_NOT_TOUCHABLE it takes
        // taps, while FLAG_NOT_FOCUSABLE leaves the keys to the app below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 8, windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(handle, params);
    }

    public void turnOff() {
        if (handle != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(handle);
            handle = null;
        }
    }
}
