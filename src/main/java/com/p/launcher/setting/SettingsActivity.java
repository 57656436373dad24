package com.p.launcher.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.p.launcher.setting.fragment.AboutPreFragment;
import com.welrovan.plauncher.R;

/** The launcher's settings: the two-finger gesture and the about page. */
public class SettingsActivity extends PreferenceActivity {
    public static int sInitToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_settings);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if ("pref_about".equals(preference.getKey())) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new AboutPreFragment()).addToBackStack(null).commit();
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
