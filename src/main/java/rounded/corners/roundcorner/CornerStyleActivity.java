package rounded.corners.roundcorner;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.welrovan.plauncher.R;

/** Picks the screen corner style; Apply saves it as pref_style_selected (ClickActionHandler kind 8). */
public class CornerStyleActivity extends Activity {
    public CornerStyleAdapter styleAdapter;
    public CornerPreviewView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_style);
        int selected = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0);
        preview = findViewById(R.id.corner_preview);
        preview.applyStyle(selected);
        styleAdapter = new CornerStyleAdapter(this, selected);
        ListView styles = findViewById(R.id.corner_styles);
        styles.setAdapter(styleAdapter);
        styles.setOnItemClickListener(styleAdapter);
    }
}
