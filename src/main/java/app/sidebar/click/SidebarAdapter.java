/*
 * Shows one switch row per label in items, binding each row position to a fixed preference key in
 * the sidebar_pref file. A toggle is saved through a PrefSwitchListener attached on every bind. A
 * key missing from the file reads as true, so every switch starts checked.
 */
package app.sidebar.click;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

public final class SidebarAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final SharedPreferences prefs;
    /**
     * Applied to each switch when it is bound. Rows already on screen keep their old state until
     * they are bound again, for example after notifyDataSetChanged.
     */
    public boolean enabled = true;

    public SidebarAdapter(ArrayList items, RecyclerView recycler) {
        this.items = items;
        this.prefs = recycler.getContext().getSharedPreferences("sidebar_pref",
                Context.MODE_PRIVATE);
    }

    @Override
    public final int getItemCount() { return this.items.size(); }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwitchViewHolder switchHolder = (SwitchViewHolder) holder;
        String key;
        // Positions 0 to 3 each have their own key. Every position from 4 up shares load_news, so
        // all such rows read and write that one preference.
        switch (position) {
            case 0: key = "showFavorites"; break;
            case 1: key = "showMemoryClean"; break;
            case 2: key = "showBatteryManage"; break;
            case 3: key = "showStorageManage"; break;
            default: key = "load_news"; break;
        }
        // Each item is cast to CharSequence, so items must hold strings or other CharSequences.
        switchHolder.switchView.setText((CharSequence) this.items.get(position));
        SwitchCompat sw = switchHolder.switchView;
        // The new listener replaces the one left by the previous bind of a recycled holder before
        // setChecked runs, so neither the bind nor a toggle writes to another row's key.
        sw.setOnCheckedChangeListener(new PrefSwitchListener(this, key));
        switchHolder.switchView.setChecked(prefs.getBoolean(key, true));
        sw.setEnabled(enabled);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.siderbar_configs_item, parent, false);
        return new SwitchViewHolder(view);
    }
}
