package com.liblauncher.freestyle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.SeekBar;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleSettingActivityTest {

    static FreeStyleSettingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleSettingActivity.class)
                .putExtra("appWidgetId", 9).putExtra("extra_is_create_setting", true).putExtra("widget_style", 2);
        return Robolectric.buildActivity(FreeStyleSettingActivity.class, intent).setup().get();
    }

    @Test
    public void barsUpdateThePreview() {
        FreeStyleSettingActivity activity = open();
        ((SeekBar) activity.findViewById(R.id.icon_size)).setProgress(30);
        assertEquals("110%", activity.iconSizeText.getText().toString());
        assertEquals(1.1f, activity.previewView.listView.getChildAt(0).getScaleX(), 0.001f);

        ((SeekBar) activity.findViewById(R.id.column_size)).setProgress(1);
        ((SeekBar) activity.findViewById(R.id.row_size)).setProgress(1);
        assertEquals(9, activity.appSource.getItemCount());
        assertEquals(9, activity.previewView.listView.getChildCount());
    }
}
