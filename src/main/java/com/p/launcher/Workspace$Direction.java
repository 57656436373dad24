/*
 * Enum mapping each axis to the View translation property that animations along that axis use,
 * read through the static getViewProperty.
 */
package com.p.launcher;

import android.util.Property;
import android.view.View;

public enum Workspace$Direction {
    X(View.TRANSLATION_X),
    Y(View.TRANSLATION_Y);

    private final Property<View, Float> viewProperty;

    private Workspace$Direction(Property<View, Float> property) {
        this.viewProperty = property;
    }

    public static Property getViewProperty(Workspace$Direction direction) {
        return direction.viewProperty;
    }
}
