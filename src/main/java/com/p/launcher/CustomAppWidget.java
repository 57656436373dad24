package com.p.launcher;

/**
 * A widget that the launcher draws itself from a layout of its own, offered beside the system's app
 * widgets. Spans are in cells; the resize mode takes AppWidgetProviderInfo's RESIZE_* flags.
 */
public interface CustomAppWidget {
    String getLabel();

    int getPreviewImage();

    int getIcon();

    int getWidgetLayout();

    int getSpanX();

    int getSpanY();

    /**
     * A resize that leaves a custom widget smaller than these is refused.
     */
    int getMinSpanX();

    int getMinSpanY();

    int getResizeMode();
}
