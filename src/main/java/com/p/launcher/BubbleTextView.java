/*
 * A TextView set up from the DeviceProfile: text size and drawable padding come from the grid, and
 * the text is one line, ellipsized at the end, white with a shadow. The title is set right away.
 * The icon is set on a later pass by runDeferredUpdate, which reads the ShortcutInfo back from the
 * view's tag. The badge is a circle drawn in onDraw at the icon's top right, shown only while
 * applyBadgeState has seen a count above zero.
 */
package com.p.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.p.launcher.badge.BadgeInfo;

/** An app icon with its title under it, and a dot when the app has notifications. */
public class BubbleTextView extends TextView {
    private final DeviceProfile mGrid;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHasBadge;

    public BubbleTextView(Context context, DeviceProfile grid) {
        super(context);
        mGrid = grid;
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(0xFFFFFFFF);
        setShadowLayer(4f, 0f, 1f, 0xAA000000);
        mBadgePaint.setColor(getResources().getColor(com.welrovan.plauncher.R.color.badge_color, null));
    }

    /** Shows the shortcut's title at once; its icon is loaded right after (runDeferredUpdate). */
    public void applyFromShortcutInfo(ShortcutInfo info) {
        // The tag must be set before the post below, because the deferred update reads the
        // ShortcutInfo from it.
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        post(new CallbackRunnable(this, 0));
    }

    public static void runDeferredUpdate(BubbleTextView view) {
        ShortcutInfo info = (ShortcutInfo) view.getTag();
        Drawable icon = info.getIcon(view.getContext());
        // setCompoundDrawables uses the bounds as given, so the icon is made a square of the
        // grid's icon size here.
        icon.setBounds(0, 0, view.mGrid.iconSizePx, view.mGrid.iconSizePx);
        // The icon goes in the top slot, which puts it above the title.
        view.setCompoundDrawables(null, icon, null, null);
    }

    public void applyBadgeState(BadgeInfo badgeInfo) {
        boolean hasBadge = badgeInfo != null && badgeInfo.getNotificationCount() > 0;
        // The view is redrawn only when the badge appears or disappears, not each time the count
        // changes.
        if (hasBadge != mHasBadge) {
            mHasBadge = hasBadge;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHasBadge) {
            // The radius is one eighth of the icon; for example, a 96 px icon gives a 12 px dot.
            float radius = mGrid.iconSizePx / 8f;
            // a single line of text scrolls the view: draw at its visible place
            float x = getScrollX() + (getWidth() + mGrid.iconSizePx) / 2f - radius;
            // The dot sits one radius below the top padding, which is where the icon starts.
            canvas.drawCircle(x, getScrollY() + getPaddingTop() + radius, radius, mBadgePaint);
        }
    }
}
