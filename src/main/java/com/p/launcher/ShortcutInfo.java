package com.p.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** An app shortcut on the workspace or in a folder: the intent that starts the app. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    /** The app's icon, loaded when it is first shown. */
    public Drawable icon;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    /**
     * The icon is loaded once and cached. An activity that can't be found gets the default icon,
     * which is cached too and kept until icon is reset.
     */
    public Drawable getIcon(Context context) {
        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            try {
                icon = pm.getActivityIcon(intent);
            } catch (PackageManager.NameNotFoundException e) {
                icon = pm.getDefaultActivityIcon();
            }
        }
        return icon;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // Stored as a URI string, which loadWorkspace reads back with Intent.parseUri.
        values.put("intent", intent == null ? null : intent.toUri(0));
    }
}
