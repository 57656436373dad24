package com.p.launcher.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import compat.CompatUtils;

/**
 * The base of the launcher's popups (an icon's shortcuts and notifications): what they draw is
 * clipped to their outline.
 */
public abstract class ArrowPopup extends LinearLayout {
    /**
     * Clipping to the outline makes children draw only inside the popup's shape, not past its
     * edges.
     */
    public ArrowPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CompatUtils.setClipToOutline(this);
    }
}
