package com.welrovan.sidebar;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The cleaner: the installed apps, largest first, to tick and uninstall; sorts by size or by
 * name. Icons and labels load on a worker thread.
 */
public class CleanerActivity extends AppCompatActivity implements View.OnClickListener {
    public final ArrayList mAppsListItem = new ArrayList();
    public AppListAdapter mInstallAdapter;
    /** The UI thread's handler: a message refreshes the list. */
    public Handler handler;
    public HandlerThread loaderThread;
    public ActivityMessageHandler loader;

    public static Handler getHandler(CleanerActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleaner_activity);
        handler = new Handler(Looper.getMainLooper(), new MessageCallback(this, 0));
        loaderThread = new HandlerThread("cleaner_loader");
        loaderThread.start();
        loader = new ActivityMessageHandler(this, loaderThread.getLooper());
        mInstallAdapter = new AppListAdapter(this);
        ((ListView) findViewById(R.id.app_list)).setAdapter(mInstallAdapter);
        findViewById(R.id.sort_size).setOnClickListener(this);
        findViewById(R.id.sort_name).setOnClickListener(this);
        findViewById(R.id.uninstall).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // again after an uninstall
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loaderThread.quit();
    }

    /** Lists the apps that the user installed and that can be started. */
    public void loadApps() {
        mAppsListItem.clear();
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(main, 0)) {
            ApplicationInfo app = resolveInfo.activityInfo.applicationInfo;
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.packageName.equals(getPackageName())) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.resolveInfo = resolveInfo;
            info.packageName = app.packageName;
            info.size = new File(app.sourceDir).length();
            mAppsListItem.add(info);
            loader.obtainMessage(0, info).sendToTarget();
        }
        Collections.sort(mAppsListItem, new SortComparator(0));
        mInstallAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uninstall) {
            for (Object item : mAppsListItem) {
                if (((AppInfo) item).checked) {
                    startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + ((AppInfo) item).packageName)));
                }
            }
            return;
        }
        Collections.sort(mAppsListItem, id == R.id.sort_size ? new SortComparator(0) : new SecondaryComparator(0));
        mInstallAdapter.notifyDataSetChanged();
    }
}
