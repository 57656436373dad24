package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.p.launcher.util.OsUtil;
import com.welrovan.plauncher.R;

/** The settings' about page: "Rate us". */
public class AboutPreFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.about_settings);
        // pref_rate must be declared in about_settings, since findPreference gives null otherwise.
        findPreference("pref_rate").setOnPreferenceClickListener(preference -> {
            // getActivity() is only set while the fragment is attached.
            rate(getActivity());
            return true;
        });
    }

    /** Opens the app's page in the store app, or in the browser when no store app is there. */
    public static void rate(Activity activity) {
        OsUtil.gotoGooglePlay(activity, activity.getPackageName());
    }
}
