package widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * The store's busy dialog: a ProgressDialog that shows the given layout in the given style.
 */
public class ThemeProgressDialog extends ProgressDialog {
    public final int layoutRes;

    public ThemeProgressDialog(Context context, int styleRes, int layoutRes) {
        super(context, styleRes);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout ProgressDialog built in super.onCreate; in the other order it would
        // be overwritten.
        setContentView(layoutRes);
    }
}
