/*
 * Draws a folder as a workspace icon: up to four item icons in a two-by-two grid over the preview
 * shape, the title under it, and a dot when its badge counts any notification. The
 * PreviewBackground is sized in onSizeChanged and shaped from the stored style; onDraw paints the
 * shape, then clips the item icons to its outline. The icon listens to its FolderInfo, so a
 * changed title or content list redraws it.
 */
package com.p.launcher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.p.launcher.DeviceProfile;
import com.p.launcher.FolderInfo;
import com.p.launcher.badge.FolderBadgeInfo;
import com.welrovan.plauncher.R;

import prefs.ResultWrapper;

/** A folder on the workspace: its first four icons on the preview shape, its name under it. */
public class FolderIcon extends TextView implements FolderInfo.FolderListener {
    private static final int MAX_PREVIEW = 4;
    public final FolderInfo mInfo;
    private final DeviceProfile mGrid;
    public final FolderIcon$PreviewBackground mBackground = new FolderIcon$PreviewBackground();
    public FolderBadgeInfo mBadgeInfo;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FolderIcon(Context context, DeviceProfile grid, FolderInfo info) {
        super(context);
        mInfo = info;
        mGrid = grid;
        setTag(info);
        setText(info.title);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        // The top padding of icon size plus drawable gap pushes the title below the area where the
        // preview is drawn.
        setPadding(0, grid.iconSizePx + grid.iconDrawablePaddingPx, 0, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(0xFFFFFFFF);
        setShadowLayer(4f, 0f, 1f, 0xAA000000);
        mBadgePaint.setColor(getResources().getColor(R.color.badge_color, null));
        mBackground.setContext(context);
        applyPreviewStyle();
        info.addListener(this);
    }

    /** Takes the shape that the ui_folder_preview_style setting names. */
    public void applyPreviewStyle() {
        // A missing setting falls back to the circle default string; any value other than "Square"
        // or "round_corner" leaves both flags false, which draws a circle.
        String style = ResultWrapper.getString(getContext(), R.string.folder_preview_style_circle_default, "ui_folder_preview_style");
        mBackground.setIsSquare(TextUtils.equals("Square", style));
        mBackground.setIsRound(TextUtils.equals("round_corner", style));
        invalidate();
    }

    @Override
    public void onItemsChanged(boolean animate) {
        setText(mInfo.title);
        invalidate();
    }

    public void setBadgeInfo(FolderBadgeInfo badgeInfo) {
        mBadgeInfo = badgeInfo;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackground.setup(getResources().getDisplayMetrics(), mGrid, this, w, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // a single line of text scrolls the view: draw the preview at its visible place
        canvas.translate(getScrollX(), getScrollY());
        mBackground.drawBackground(canvas);
        canvas.save();
        if (mBackground.isClipping) {
            canvas.clipPath(mBackground.getClipPath());
        }
        int size = mBackground.previewSize;
        int iconSize = (int) (size * 0.38f);
        // Worked example: a 100 px preview gives 38 px icons and a gap of (100 - 76) / 3 = 8 px,
        // so two icons and three gaps fill exactly 100 px across and down.
        int gap = (size - 2 * iconSize) / 3;
        for (int i = 0; i < Math.min(MAX_PREVIEW, mInfo.contents.size()); i++) {
            // Items fill left to right, then the next row: i % 2 picks the column and i / 2 the
            // row, so item 3 sits bottom right.
            int left = mBackground.basePreviewOffsetX + gap + (i % 2) * (iconSize + gap);
            int top = mBackground.basePreviewOffsetY + gap + (i / 2) * (iconSize + gap);
            Drawable icon = mInfo.contents.get(i).getIcon(getContext());
            // The drawable's own bounds are saved and put back after drawing, so the temporary
            // preview bounds do not stay on it.
            Rect bounds = icon.copyBounds();
            icon.setBounds(left, top, left + iconSize, top + iconSize);
            icon.draw(canvas);
            icon.setBounds(bounds);
        }
        canvas.restore();
        if (mBadgeInfo != null && mBadgeInfo.getNotificationCount() > 0) {
            float radius = mGrid.iconSizePx / 8f;
            // The dot's centre sits one radius in from the preview's top right corner, with a
            // radius of an eighth of the icon size.
            canvas.drawCircle(mBackground.basePreviewOffsetX + size - radius, mBackground.basePreviewOffsetY + radius, radius, mBadgePaint);
        }
        canvas.translate(-getScrollX(), -getScrollY());
    }
}
