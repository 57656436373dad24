package rounded.corners.roundcorner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.welrovan.plauncher.R;

/** The rounded-corner screen: the corners in use, their style, about, and our other app. */
public class MainActivity extends Activity {
    CornerPreviewView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_main);
        preview = findViewById(R.id.corner_preview);
        findViewById(R.id.corner_open_style).setOnClickListener(v -> startActivity(new Intent(this, CornerStyleActivity.class)));
        findViewById(R.id.corner_open_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        findViewById(R.id.corner_more).setOnClickListener(v -> {
            new AlertDialog.Builder(this).setTitle(R.string.corner_more)
                    .setMessage(R.string.corner_more_message).setPositiveButton(R.string.corner_get, null).show();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        preview.applyStyle(PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0));
    }
}
