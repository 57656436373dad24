package com.p.launcher;

import android.appwidget.AppWidgetProviderInfo;

/** A widget chosen to be added, before the widget host has bound it to an id. */
public class PendingAddItemInfo extends ItemInfo {
    public final AppWidgetProviderInfo providerInfo;

    /**
     * It has no widget id yet; only the provider and the cell span are known.
     */
    public PendingAddItemInfo(AppWidgetProviderInfo providerInfo, int spanX, int spanY) {
        itemType = ITEM_TYPE_APPWIDGET;
        this.providerInfo = providerInfo;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
