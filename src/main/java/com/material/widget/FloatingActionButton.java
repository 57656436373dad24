/*
 * A Button with white text and a background that switches between two oval drawables.
 * updateBackground builds it from the colour fields, so changing a colour takes effect only after
 * calling it again.
 */
package com.material.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.Button;

/** A round button with a short word on it. */
public class FloatingActionButton extends Button {
    public int colorNormal = 0xFFD81B60;
    public int colorPressed = 0xFF880E4F;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFFFFF);
        setAllCaps(false);
        updateBackground();
    }

    /** Draws the circle in the normal colour, darker while pressed. */
    public void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // The pressed state is added before the empty one. StateListDrawable uses the first state
        // that matches, and the empty set matches everything, so in the other order the pressed
        // colour would never show.
        background.addState(new int[] {android.R.attr.state_pressed}, circle(colorPressed));
        background.addState(new int[0], circle(colorNormal));
        setBackground(background);
    }

    /**
     * Makes a new drawable on each call. The oval fills the view's bounds, so it is a circle only
     * in a square view.
     */
    static ShapeDrawable circle(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        return circle;
    }
}
