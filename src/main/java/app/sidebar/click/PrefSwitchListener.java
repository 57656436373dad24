/*
 * Saves a switch's new checked state to the adapter's SharedPreferences under prefKey. It uses
 * commit, so the write finishes synchronously before the callback returns.
 */
package app.sidebar.click;

import android.widget.CompoundButton;

public final class PrefSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SidebarAdapter adapter;
    public final String prefKey;

    public PrefSwitchListener(SidebarAdapter adapter, String prefKey) {
        this.adapter = adapter;
        this.prefKey = prefKey;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        adapter.prefs.edit().putBoolean(prefKey, b).commit();
    }
}
