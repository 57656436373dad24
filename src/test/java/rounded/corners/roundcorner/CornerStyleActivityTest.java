package rounded.corners.roundcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.ListView;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CornerStyleActivityTest {

    @Test
    public void applyingAStyleSavesIt() {
        CornerStyleActivity activity = Robolectric.buildActivity(CornerStyleActivity.class).setup().get();
        ListView styles = activity.findViewById(R.id.corner_styles);
        styles.performItemClick(null, 2, 2);
        activity.findViewById(R.id.corner_apply).performClick();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_style_selected", -1));
        assertTrue(activity.isFinishing());
    }
}
