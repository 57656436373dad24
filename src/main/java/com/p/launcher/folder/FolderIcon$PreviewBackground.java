package com.p.launcher.folder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.p.launcher.CellLayout;
import com.p.launcher.DeviceProfile;
import com.welrovan.plauncher.R;

/**
 * The shape behind a folder's preview: a circle, or a square or rounded square as the
 * ui_folder_preview_style setting says. A folder icon draws it; while an icon is dragged over
 * another one, the page draws it grown around the cell to show that a folder would be made.
 */
public final class FolderIcon$PreviewBackground {
    /**
     * While accepting, the shape is 25% larger: a preview of 80 px grows to 100 px.
     */
    private static final float ACCEPT_SCALE = 1.25f;

    public boolean isClipping = true;
    private Context mContext;
    private boolean mIsSquare;
    private boolean mIsRound;
    private View mInvalidateDelegate;
    private CellLayout mDrawingDelegate;
    private int mDelegateX;
    private int mDelegateY;
    int previewSize;
    int basePreviewOffsetX;
    int basePreviewOffsetY;
    private float mStrokeWidth;
    private float mScale = 1f;
    private ValueAnimator mScaleAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public void setContext(Context context) {
        mContext = context;
    }

    public void setIsSquare(boolean isSquare) {
        mIsSquare = isSquare;
    }

    public void setIsRound(boolean isRound) {
        mIsRound = isRound;
    }

    /** Sizes the shape for a view availableSpace wide whose icon starts topPadding below its top. */
    public void setup(DisplayMetrics dm, DeviceProfile grid, View invalidateDelegate, int availableSpace, int topPadding) {
        mInvalidateDelegate = invalidateDelegate;
        // Example: a folder icon of 96 px with a preview padding of 8 px gives a preview of 80 px.
        previewSize = grid.folderIconSizePx - 2 * grid.folderIconPreviewPadding;
        // The shape is centred across the view: 120 px of space and an 80 px preview give an
        // offset of 20.
        basePreviewOffsetX = (availableSpace - previewSize) / 2;
        basePreviewOffsetY = topPadding + grid.folderIconPreviewPadding;
        // The outline is one dp wide.
        mStrokeWidth = dm.density;
        invalidate();
    }

    /** Grows the shape around the cell (cellX, cellY) of a page, which draws it until it is at rest. */
    public void animateToAccept(int cellX, int cellY, CellLayout layout) {
        Rect cell = new Rect();
        layout.cellToRect(cellX, cellY, 1, 1, cell);
        mDelegateX = cell.left;
        mDelegateY = cell.top;
        // A page is told only once; moving to another cell of the same page only moves the shape.
        if (mDrawingDelegate != layout) {
            mDrawingDelegate = layout;
            layout.addFolderBackground(this);
        }
        animateScale(ACCEPT_SCALE, null);
    }

    /** Shrinks the shape back; a page that drew it lets it go. */
    public void animateToRest() {
        // The page is kept here because the field is cleared at once, while the removal runs only
        // when the shrink ends.
        CellLayout layout = mDrawingDelegate;
        animateScale(1f, () -> {
            if (layout != null) {
                layout.removeFolderBackground(this);
            }
        });
        mDrawingDelegate = null;
    }

    private void animateScale(float to, Runnable onEnd) {
        // The new animation starts from the current scale, so a reversal midway is smooth. The
        // cancelled animation never reaches fraction 1, so its end action does not run.
        if (mScaleAnimator != null) {
            mScaleAnimator.cancel();
        }
        mScaleAnimator = ValueAnimator.ofFloat(mScale, to).setDuration(100);
        mScaleAnimator.addUpdateListener(animation -> {
            mScale = (Float) animation.getAnimatedValue();
            invalidate();
            // The end action runs on the last frame, after that frame's redraw has been asked for.
            if (onEnd != null && animation.getAnimatedFraction() == 1f) {
                onEnd.run();
            }
        });
        mScaleAnimator.start();
    }

    private void invalidate() {
        if (mInvalidateDelegate != null) {
            mInvalidateDelegate.invalidate();
        }
        if (mDrawingDelegate != null) {
            mDrawingDelegate.invalidate();
        }
    }

    /** The outline of the shape, in the coordinates of the view that draws it. */
    public Path getClipPath() {
        float size = previewSize * mScale;
        // The grown shape stays centred on the preview. A size of 100 against 80 shifts left and
        // top by -10. On a page the cell's origin is added.
        float left = (mDrawingDelegate != null ? mDelegateX : 0) + basePreviewOffsetX - (size - previewSize) / 2f;
        float top = (mDrawingDelegate != null ? mDelegateY : 0) + basePreviewOffsetY - (size - previewSize) / 2f;
        RectF rect = new RectF(left, top, left + size, top + size);
        // The one path is reused, so a path returned earlier changes with the next call.
        mPath.reset();
        if (mIsSquare) {
            mPath.addRect(rect, Path.Direction.CW);
        } else if (mIsRound) {
            // The corner radius is a fifth of the side: 20 px for a 100 px shape.
            mPath.addRoundRect(rect, size / 5f, size / 5f, Path.Direction.CW);
        } else {
            // Anything other than square or rounded draws a circle.
            mPath.addOval(rect, Path.Direction.CW);
        }
        return mPath;
    }

    public void drawBackground(Canvas canvas) {
        Path path = getClipPath();
        mPaint.setStyle(Paint.Style.FILL);
        // The fill is drawn first and the outline over it, with the same path.
        mPaint.setColor(mContext.getResources().getColor(R.color.folder_preview_fill, null));
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mContext.getResources().getColor(R.color.folder_preview_stroke, null));
        canvas.drawPath(path, mPaint);
    }
}
