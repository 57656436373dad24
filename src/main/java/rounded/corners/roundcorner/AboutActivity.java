package rounded.corners.roundcorner;

import android.app.Activity;
import android.os.Bundle;

import com.welrovan.plauncher.R;

/** About the rounded-corner screen, with a button to rate the app on the store. */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_about);
    }
}
