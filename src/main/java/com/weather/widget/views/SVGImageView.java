package com.weather.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The weather icon of the clock widgets; LiuDigtalClock7 plays an animated drawable in it.
 */
public class SVGImageView extends ImageView {

    /**
     * The two-argument constructor lets layout XML inflate this view.
     */
    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
