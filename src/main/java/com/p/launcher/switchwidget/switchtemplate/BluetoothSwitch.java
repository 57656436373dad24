/*
 * A text view that shows and changes the Bluetooth adapter's state. While attached to a window it
 * listens for adapter state broadcasts and recolours itself on each, as well as on attach and on
 * focus changes. A tap asks the adapter to toggle; without the permission a dialog shows instead,
 * and if the adapter refuses, the system Bluetooth settings open.
 */
package com.p.launcher.switchwidget.switchtemplate;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.theme.listeners.ThemeApplyDialogClickListener;

import com.welrovan.plauncher.R;

/**
 * The Bluetooth toggle: a tap turns Bluetooth on or off, or, where apps may not do that, opens the
 * Bluetooth settings. Without the connect permission it first asks for it. It shows blue while
 * Bluetooth is on, grey while it is off.
 */
public class BluetoothSwitch extends AppCompatTextView implements View.OnClickListener {
    final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateState();
        }
    };

    public BluetoothSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.bluetooth_switch);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow pairs each registration with
        // one removal; the state is read right away since no broadcast comes until it changes.
        getContext().registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        updateState();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(stateReceiver);
        super.onDetachedFromWindow();
    }

    /** Back from the permission request, whose answer may now let it read Bluetooth's state. */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateState();
    }

    boolean hasPermission() {
        // Before API 31 there is no runtime connect permission, so it counts as held.
        return Build.VERSION.SDK_INT < 31 || getContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    void updateState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without the permission the adapter is not queried and the switch shows off.
        boolean on = adapter != null && hasPermission() && adapter.isEnabled();
        setBackgroundColor(on ? 0xFF1E88E5 : 0xFF757575);
    }

    @Override
    public void onClick(View v) {
        if (!hasPermission()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.bluetooth_permission_tip)
                    .setPositiveButton(R.string.yes, new ThemeApplyDialogClickListener(this, 1))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        // enable and disable return false when the request cannot be made, and then the settings
        // screen is the fallback; a missing adapter does nothing at all.
        boolean changed = adapter.isEnabled() ? adapter.disable() : adapter.enable();
        if (!changed) {
            getContext().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
