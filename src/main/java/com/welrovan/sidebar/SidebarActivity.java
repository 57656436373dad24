package com.welrovan.sidebar;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.DefaultSidebarToggle;
import com.welrovan.sidebar.view.XiaomiSidebarToggle;

import compat.DeviceCompat;

import permission.OverlayPermissionDialog;
import settings.SidebarPrefs;
import windowutil.WindowUtils;

/** Hosts the sidebar panel at the screen's edge; a tap beside the panel closes it. */
public class SidebarActivity extends AppCompatActivity {
    public SidebarContainerView container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_activity);
        container = findViewById(R.id.sidebar_container);
        findViewById(R.id.sidebar_root).setOnClickListener(v -> finish());
        if (SidebarPrefs.isEnabled(this)) {
            if (WindowUtils.canDrawOverlays(this)) {
                // the edge handle again, after a restart of the app
                (TextUtils.equals("Xiaomi", Build.BRAND) && DeviceCompat.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25
                        ? XiaomiSidebarToggle.create(this) : DefaultSidebarToggle.create(this)).turnOn();
            } else {
                // the sidebar is on, but its edge handle can no longer be drawn over other apps
                new OverlayPermissionDialog(this).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.tools.onResume();
        container.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        container.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        container.calendar.update();
    }
}
