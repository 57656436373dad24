/*
 * Draws a theme preview tile: a rounded rectangle filled with the wallpaper background color, with
 * a fixed-size preview icon centered on it. Calls to setBounds(Rect) recompute both the tile and
 * the icon rectangles. If the icon rectangle is still empty when draw runs with a non-zero width,
 * draw fills both rectangles itself.
 */
package app.theme.preview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.plauncher.R;

public final class ThemePreviewDrawable extends BitmapDrawable {

    public final int iconSize;
    public final float cornerRadius;
    /**
     * Both drawing steps use this paint; its color is switched to white for the bitmap and then
     * restored.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF bounds = new RectF();
    public final Rect iconBounds = new Rect();
    public final Bitmap previewBitmap;

    public ThemePreviewDrawable(Context context) {
        final Resources res = context.getResources();
        iconSize = (int) res.getDimension(R.dimen.preview_icon_size);
        cornerRadius = res.getDimension(R.dimen.preview_corner);
        previewBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.theme_preview_ic)).getBitmap();

        paint.setAntiAlias(true);
        paint.setColor(res.getColor(R.color.wallpaper_bg_color));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        final Rect b = getBounds();

        if (b.width() > 0) {
            if (iconBounds.width() == 0) {
                // Offsets are measured from 0,0 using the bounds' size, e.g. width 200 and
                // iconSize 48 give left (200-48)/2 = 76.
                final int left = (b.width() - iconSize) / 2;
                final int top = (b.height() - iconSize) / 2;
                iconBounds.set(left, top, left + iconSize, top + iconSize);
                bounds.set(b);
            }
        }

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

        final int color = paint.getColor();
        // White gives the paint full alpha for the bitmap draw. Restoring the color afterwards
        // keeps the background fill color for the next call.
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(previewBitmap, null, iconBounds, paint);
        paint.setColor(color);
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        this.bounds.set(bounds);

        final int left = (bounds.width() - iconSize) / 2;
        final int top = (bounds.height() - iconSize) / 2;
        iconBounds.set(left, top, left + iconSize, top + iconSize);
    }
}
