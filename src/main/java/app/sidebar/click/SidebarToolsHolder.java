/*
 * Adapter for the sidebar's tool rows. Each position is bound to a fixed icon, a label from the
 * sidebar_tools string array and a click listener that is given this adapter. The constructor
 * resolves once whether any activity answers Settings.ACTION_SETTINGS. That decides whether a
 * seventh, settings row exists, always in the last position. shouldToggle and
 * overlayPermissionRequested are public flags, and onResume resets both.
 */
package app.sidebar.click;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.DefaultSidebarToggle;
import com.welrovan.sidebar.view.XiaomiSidebarToggle;

import settings.SidebarPrefs;
import sidebaritem.SidebarItemHolder;

/**
 * The sidebar's tools: the sidebar switch, eye protection, music, calculator, camera, ringtone and,
 * when the device has one, the system settings app. Each row hands its click to a merged listener.
 */
public final class SidebarToolsHolder extends RecyclerView.Adapter {
    public final Context context;
    public XiaomiSidebarToggle xiaomiToggle;
    public DefaultSidebarToggle defaultToggle;
    public boolean useXiaomi;
    /** Cleared while a permission dialog stands in for the switch; set again by onResume. */
    public boolean shouldToggle = true;
    /** Set once the overlay permission screen has been opened from a dialog. */
    public boolean overlayPermissionRequested;
    /**
     * Null when no activity handles Settings.ACTION_SETTINGS; getItemCount then leaves out the
     * settings row.
     */
    public final ComponentName settingsApp;

    public SidebarToolsHolder(Context context) {
        this.context = context;
        this.settingsApp = new Intent(Settings.ACTION_SETTINGS).resolveActivity(context.getPackageManager());
    }

    /** Back in the sidebar (from the permission screen or elsewhere) the switch works again. */
    public void onResume() {
        overlayPermissionRequested = false;
        shouldToggle = true;
    }

    @Override
    public int getItemCount() {
        // Six fixed tools, plus the settings row at position 6 only when settingsApp was resolved.
        return settingsApp == null ? 6 : 7;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SidebarItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_tool_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SidebarItemHolder holder = (SidebarItemHolder) viewHolder;
        // The label array is indexed by position, so it must have at least getItemCount entries,
        // in the same order as the switch cases.
        holder.label.setText(context.getResources().getStringArray(R.array.sidebar_tools)[position]);
        // A recycled holder may still carry the sidebar row's tint or the eye row's long click, so
        // both are cleared before any row is bound.
        holder.icon.clearColorFilter();
        holder.itemView.setOnLongClickListener(null);
        switch (position) {
            case 0:
                holder.icon.setImageResource(R.drawable.ic_tool_sidebar);
                // The tint is green when the sidebar is enabled and white otherwise. It is read at
                // bind time, so a change shows only after this row is bound again.
                holder.icon.setColorFilter(SidebarPrefs.isEnabled(context) ? Color.parseColor("#69DF4D") : 0xFFFFFFFF);
                holder.itemView.setOnClickListener(new ConfigClickListener(0, this, holder));
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.ic_tool_eye);
                holder.itemView.setOnLongClickListener(new EyeProtectionLongClickListener(this));
                // A short click fires the long-click listener, so both gestures do the same thing.
                holder.itemView.setOnClickListener(v -> v.performLongClick());
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.ic_tool_music);
                holder.itemView.setOnClickListener(new ActionClickListener(this, 0));
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.ic_tool_calculator);
                holder.itemView.setOnClickListener(new ActionClickListener2(this, 0));
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.ic_tool_camera);
                holder.itemView.setOnClickListener(new MultiActionClickListener(this, 0));
                break;
            case 5:
                holder.icon.setImageResource(R.drawable.ic_tool_ring);
                holder.itemView.setOnClickListener(new MultiActionClickListener2(this, 0));
                break;
            // Reached only for position 6, which exists only when settingsApp is non-null.
            default:
                holder.icon.setImageResource(R.drawable.ic_tool_settings);
                // The resolved settings component rides on the label view, which is handed to the
                // launch listener.
                holder.label.componentName = settingsApp;
                holder.itemView.setOnClickListener(new LaunchClickListener(0, this, holder.label));
                break;
        }
    }
}
