package com.p.launcher.dragndrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.p.launcher.AppWidgetResizeFrame;
import com.p.launcher.Workspace;

/**
 * The launcher window's root. It dims what lies behind the workspace in the overview and
 * spring-loaded states, and while an item is dragged it takes the touches, moves the item's image
 * under the finger and tells the workspace where it is and where it is dropped.
 */
public class DragLayer extends FrameLayout {
    private float mBackgroundAlpha;
    private Workspace mWorkspace;
    private ImageView mDragView;
    private float mOffsetX;
    private float mOffsetY;
    private AppWidgetResizeFrame mResizeFrame;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout leaves its own drawing off by default; this turns it on so that the layer
        // can draw the dim.
        setWillNotDraw(false);
    }

    public void setup(Workspace workspace) {
        mWorkspace = workspace;
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    public void setBackgroundAlpha(float alpha) {
        // An unchanged alpha causes no redraw.
        if (alpha != mBackgroundAlpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0f) {
            // The dim is drawn before the children, so it lies under them. Alpha 1 gives 0x80 <<
            // 24, black at half opacity; alpha 0.5 gives 0x40000000.
            canvas.drawColor((int) (mBackgroundAlpha * 0x80) << 24);
        }
        super.dispatchDraw(canvas);
    }

    public boolean isDragging() {
        return mDragView != null;
    }

    /** Starts dragging the image of a view; the touch is at (touchX, touchY) of this layer. */
    public void startDrag(View source, float touchX, float touchY) {
        // createBitmap throws on a zero width or height, as an unmeasured view would give, so each
        // side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, source.getWidth()), Math.max(1, source.getHeight()), Bitmap.Config.ARGB_8888);
        source.draw(new Canvas(bitmap));
        float[] xy = {0, 0};
        // The offset keeps the grabbed point under the finger. Example: source at (100, 200) and
        // touch at (130, 220) give an offset of (30, 20); a move to (300, 400) places the image at
        // (270, 380).
        mapCoordInDescendantToSelf(source, xy);
        mOffsetX = touchX - xy[0];
        mOffsetY = touchY - xy[1];
        mDragView = new ImageView(getContext());
        mDragView.setImageBitmap(bitmap);
        mDragView.setAlpha(0.8f);
        // The image is added last, so it draws above every other child. It sits at (0, 0) and is
        // placed only by its translation.
        addView(mDragView, new LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        moveDragView(touchX, touchY);
    }

    private void moveDragView(float x, float y) {
        mDragView.setTranslationX(x - mOffsetX);
        mDragView.setTranslationY(y - mOffsetY);
    }

    /** Frames a widget for resizing, until the next touch elsewhere. */
    public void addResizeFrame(View widget) {
        // Only one widget has a frame at a time.
        clearResizeFrame();
        mResizeFrame = new AppWidgetResizeFrame(mWorkspace.mLauncher, widget);
    }

    public void clearResizeFrame() {
        if (mResizeFrame != null) {
            removeView(mResizeFrame);
            mResizeFrame = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down outside the frame closes it; a down inside keeps it. Either way the event goes on
        // as usual.
        if (mResizeFrame != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect hit = new Rect();
            mResizeFrame.getHitRect(hit);
            if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
                clearResizeFrame();
            }
        }
        boolean dragging = isDragging();
        if (dragging && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // the event taken from the long-pressed item (a release without a move too) is the drag's
            onTouchEvent(ev);
        }
        // While dragging, every event is taken, so the pressed child gets a cancel and no further
        // events.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveDragView(ev.getX(), ev.getY());
                mWorkspace.onDragOver(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The image is removed and isDragging turns false before the workspace handles the
                // drop. A cancel is passed as a drop flagged as cancelled.
                endDrag();
                mWorkspace.onDrop(ev.getX(), ev.getY(), ev.getActionMasked() == MotionEvent.ACTION_CANCEL);
                break;
        }
        return true;
    }

    private void endDrag() {
        removeView(mDragView);
        mDragView = null;
    }

    /** Turns a point of this layer into the point of a view inside it (scroll, scale and all). */
    public void mapCoordInSelfToDescendant(View descendant, float[] xy) {
        // The descendant must lie inside this layer. The recursion maps from the outermost parent
        // inward, the reverse order of mapCoordInDescendantToSelf.
        View parent = (View) descendant.getParent();
        if (parent != this) {
            mapCoordInSelfToDescendant(parent, xy);
        }
        // The parent's scroll and the view's offset are undone before the view's own transform.
        xy[0] += parent.getScrollX() - descendant.getLeft();
        xy[1] += parent.getScrollY() - descendant.getTop();
        Matrix inverse = new Matrix();
        descendant.getMatrix().invert(inverse);
        inverse.mapPoints(xy);
    }

    /** Turns a point of a view inside this layer into the point of this layer. */
    public void mapCoordInDescendantToSelf(View descendant, float[] xy) {
        View view = descendant;
        // The descendant must lie inside this layer. Example: a view at left 10 inside a parent
        // scrolled by 4 moves x up by 6 at that level.
        while (view != this) {
            view.getMatrix().mapPoints(xy);
            View parent = (View) view.getParent();
            xy[0] += view.getLeft() - parent.getScrollX();
            xy[1] += view.getTop() - parent.getScrollY();
            view = parent;
        }
    }
}
