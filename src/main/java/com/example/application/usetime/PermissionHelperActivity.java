package com.example.application.usetime;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.p.launcher.util.OsUtil;
import com.welrovan.plauncher.R;

/**
 * Tells why the usage statistics need usage access and opens the system page that grants it;
 * closes itself once access is granted.
 */
public class PermissionHelperActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_permission);
        findViewById(R.id.usage_grant).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings page returns no result, so access is checked on each resume. Coming back
        // after granting it closes this screen.
        if (OsUtil.hasUsageStatsPermission(this)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
