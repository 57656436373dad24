package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welrovan.plauncher.R;

import app.sidebar.click.ActionClickListener2;
import app.sidebar.click.MultiActionClickListener2;

/**
 * A message at the bottom of the screen with two buttons: the primary one runs primaryListener and
 * closes the dialog, the secondary one runs secondaryListener.
 */
public class BottomDialog extends BottomSheetDialog {
    /**
     * The constructor leaves both listeners null.
     */
    public View.OnClickListener primaryListener;
    public View.OnClickListener secondaryListener;

    public BottomDialog(Context context, CharSequence message, CharSequence primaryText, CharSequence secondaryText) {
        super(context);
        // Set first: findViewById finds nothing before the content view exists.
        setContentView(R.layout.bottom_dialog);
        ((TextView) findViewById(R.id.bottom_dialog_message)).setText(message);
        TextView primary = findViewById(R.id.bottom_dialog_primary);
        primary.setText(primaryText);
        primary.setOnClickListener(new MultiActionClickListener2(this, 8));
        TextView secondary = findViewById(R.id.bottom_dialog_secondary);
        secondary.setText(secondaryText);
        secondary.setOnClickListener(new ActionClickListener2(this, 8));
    }
}
