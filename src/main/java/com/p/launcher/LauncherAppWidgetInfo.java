package com.p.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/** An app widget on the workspace: the id the widget host gave it and its provider. */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public ComponentName providerName;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        itemType = ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    @Override
    public ComponentName getTargetComponent() {
        return providerName;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
        // Stored flattened so loadWorkspace can rebuild it with ComponentName.unflattenFromString;
        // providerName must be set before this is called.
        values.put("appWidgetProvider", providerName.flattenToString());
    }
}
