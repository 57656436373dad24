/*
 * Seek bar listener for the widget settings screen: it tells the four bars apart by view id and
 * pushes each new value into the activity's fields and setters, so the preview follows the bar as
 * it moves.
 */
package app.freestyle;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.liblauncher.freestyle.FreeStyleSettingActivity;

public final class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FreeStyleSettingActivity activity;

    public SizeSeekBarListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        FreeStyleSettingActivity mSettings = this.activity;
        if (id == R.id.icon_size) {
            // Both size bars are offset by 80: progress 20 gives 100, shown as 100% and stored as
            // scale 1.0.
            int calculatedProgress = progress + 80;
            mSettings.iconScale = (float) calculatedProgress / 100.0F;
            mSettings.iconSizeText.setText(calculatedProgress + "%");
            mSettings.applyIconScale();
        } else if (id == R.id.view_size) {
            TextView textView = mSettings.viewSizeText;
            int calculatedProgress = progress + 80;
            textView.setText(calculatedProgress + "%");
            mSettings.viewScale = (float) calculatedProgress / 100.0F;
            mSettings.applyViewScale();
        } else if (id == R.id.column_size) {
            int styleVersion = FreeStyleSettingActivity.styleVersion;
            // The column and row bars are offset by 2, so progress 0 means 2.
            mSettings.setColumnCount(progress + 2);
        } else if (id == R.id.row_size) {
            int styleVersion = FreeStyleSettingActivity.styleVersion;
            mSettings.setRowCount(progress + 2);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
