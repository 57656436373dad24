package com.extra.preferencelib.preferences;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/** A switch preference of the settings screens. */
public class SwitchCompatMDPreference extends SwitchPreference {
    /**
     * Only the attribute-set constructor exists, which is the one a preference XML uses to inflate
     * it.
     */
    public SwitchCompatMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
