package com.welrovan.sidebar;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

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
        // the sidebar is on, but its edge handle can no longer be drawn over other apps
        if (SidebarPrefs.isEnabled(this) && !WindowUtils.canDrawOverlays(this)) {
            new OverlayPermissionDialog(this).show();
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
