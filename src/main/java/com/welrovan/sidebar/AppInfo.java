package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** An app of the cleaner's list; icon and label are loaded later on the list's worker thread. */
public final class AppInfo {
    public ResolveInfo resolveInfo;
    public String packageName;
    public long size;
    public Drawable icon;
    public String label;
    public boolean checked;
}
