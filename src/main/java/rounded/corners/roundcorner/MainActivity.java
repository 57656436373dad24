/*
 * The main rounded-corner screen. Each onResume shows the saved style in the preview, or -1 (no
 * corners) when nothing is saved. It asks for the overlay permission when a style is saved but
 * cannot be drawn yet, then lets CornerOverlay add, update or remove the overlay on the real
 * screen. The Off button removes the saved style and has the overlay refresh the same way.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.MultiClickListener;

import permission.OverlayPermissionDialog;
import windowutil.WindowUtils;

/** The rounded-corner screen: the corners in use, their style, about, and our other app. */
public class MainActivity extends Activity {
    CornerPreviewView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_main);
        preview = findViewById(R.id.corner_preview);
        findViewById(R.id.corner_open_style).setOnClickListener(v -> startActivity(new Intent(this, CornerStyleActivity.class)));
        // no style applied: the corners go
        findViewById(R.id.corner_off).setOnClickListener(v -> {
            // The removal is in the preferences before update() reads them, so update() finds no
            // style and takes the overlay away.
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("pref_style_selected").commit();
            preview.applyStyle(-1);
            CornerOverlay.create(this).update();
        });
        findViewById(R.id.corner_open_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        findViewById(R.id.corner_more).setOnClickListener(v -> {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.corner_more)
                    .setMessage(R.string.corner_more_message).setPositiveButton(R.string.corner_get, null).show();
            // The listener is set on the button after show() and replaces the default, so the
            // dialog no longer dismisses itself on that button and the listener gets the dialog to
            // handle.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MultiClickListener(3, this, dialog));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        preview.applyStyle(prefs.getInt("pref_style_selected", -1));
        // the applied style's corners over the screen, once they may be drawn over other apps
        if (prefs.contains("pref_style_selected") && !WindowUtils.canDrawOverlays(this)) {
            new OverlayPermissionDialog(this).show();
        }
        CornerOverlay.create(this).update();
    }
}
