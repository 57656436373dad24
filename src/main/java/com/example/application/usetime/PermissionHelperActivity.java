package com.example.application.usetime;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.welrovan.plauncher.R;

/**
 * Tells why the usage statistics need usage access and opens the system page that grants it;
 * closes itself once access is granted.
 */
public class PermissionHelperActivity extends BaseActivity implements View.OnClickListener {

    /** Whether this app may read the usage statistics. */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_permission);
        findViewById(R.id.usage_grant).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasUsageAccess(this)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
