package rounded.corners.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A screen drawn with the black rounded corners of one style. */
public final class CornerPreviewView extends View {
    /** The corner radius of each style, in dp. */
    public static final int[] RADII_DP = {8, 16, 24, 32};

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path corners = new Path();
    int style;
    /** The screen's colour; the overlay over the real screen has none. */
    public int background = 0xFFCFD8DC;

    public CornerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        corners.setFillType(Path.FillType.EVEN_ODD);
    }

    public void applyStyle(int style) {
        this.style = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(background);
        // style -1: no corners
        float radius = style < 0 ? 0 : RADII_DP[style] * getResources().getDisplayMetrics().density;
        corners.reset();
        corners.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // With EVEN_ODD fill, the area inside both shapes cancels out, leaving only the four
        // corners outside the rounded rectangle.
        corners.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.drawPath(corners, paint);
    }
}
