/*
 * Gives the edge handle a toast-type window, kept in a lazy singleton separate from
 * DefaultSidebarToggle's, so turnOn and turnOff work as in the parent with only the window type
 * changed.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.view.WindowManager;

/** MIUI 8 before Android 7.1 lets a toast window stand without the overlay permission. */
public class XiaomiSidebarToggle extends DefaultSidebarToggle {
    public static XiaomiSidebarToggle sXiaomiInstance;

    public XiaomiSidebarToggle(Context context) {
        super(context, WindowManager.LayoutParams.TYPE_TOAST);
    }

    public static XiaomiSidebarToggle create(Context context) {
        if (sXiaomiInstance == null) {
            sXiaomiInstance = new XiaomiSidebarToggle(context.getApplicationContext());
        }
        return sXiaomiInstance;
    }
}
