/*
 * Switch listener for the widget settings screen that records the checked state on the activity,
 * passes it to the app source and redraws the preview.
 */
package app.freestyle;

import android.widget.CompoundButton;

import com.liblauncher.freestyle.FreeStyleSettingActivity;

import freestyle.widget.AppListSource;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FreeStyleSettingActivity activity;

    public ToggleCheckListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FreeStyleSettingActivity mSettings = this.activity;
        mSettings.switchChecked = isChecked;
        ((AppListSource) mSettings.appSource).setSwitchChecked(isChecked);
        // Rebuilds and then invalidates, so the next draw uses the rebuilt content.
        mSettings.previewView.rebuild();
        mSettings.previewView.invalidate();
    }
}
