/*
 * Shows one radio button per entry of the search bar styles array, stores the chosen index, then
 * closes at once.
 */
package com.p.launcher.setting;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

/** Picks the style of the home screen's search bar, kept as pref_search_bar_style (an index). */
public class SearchStyleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search_style_title);
        RadioGroup group = new RadioGroup(this);
        String[] styles = getResources().getStringArray(R.array.search_bar_styles);
        int checked = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_search_bar_style", 0);
        for (int i = 0; i < styles.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids run from 1, so the saved index is id minus one: the second style has id 2 and is
            // stored as 1.
            button.setId(i + 1);
            button.setText(styles[i]);
            group.addView(button);
        }
        // Checking before the listener is set keeps the initial selection from saving and
        // finishing the activity.
        group.check(checked + 1);
        group.setOnCheckedChangeListener((radioGroup, id) -> {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_search_bar_style", id - 1).apply();
            finish();
        });
        setContentView(group);
    }
}
