package com.p.launcher.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welrovan.plauncher.R;

import java.util.Arrays;

/**
 * The root of a launcher widget's layout. It keeps the widget's id, which its host sets before
 * attaching it, and shows the widget in its type (one of R.array.basic_widget_types), saved per id.
 */
public class BasicWidget extends FrameLayout {
    /** The background of each type, in the order of R.array.basic_widget_types. */
    static final int[] TYPE_BACKGROUNDS = {0x99000000, 0x99FFFFFF, 0x00000000};

    public int widgetId = -1;
    public String type;

    public BasicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // widgetId must be set before attaching, or the type is looked up for id -1.
        updateType(WidgetConfigUtils.getWidgetType(getContext(), widgetId));
    }

    public void updateType(String type) {
        this.type = type;
        int index = Arrays.asList(getResources().getStringArray(R.array.basic_widget_types)).indexOf(type);
        // A type not in the list (indexOf gives -1) falls back to the first background.
        // TYPE_BACKGROUNDS needs an entry for every listed type.
        setBackgroundColor(TYPE_BACKGROUNDS[Math.max(index, 0)]);
    }
}
