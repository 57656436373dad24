package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import util.AppUtils;

/**
 * One handler class serves two activities; the constructor used fixes type, and handleMessage
 * casts activity according to it, so type 0 must only wrap a CleanerActivity and type 1 a
 * WallpaperCropperActivity.
 */
public final class ActivityMessageHandler extends Handler {
    public final int type;
    public final AppCompatActivity activity;

    public ActivityMessageHandler(CleanerActivity activity, Looper looper) {
        super(looper);
        this.type = 0;
        this.activity = activity;
    }

    /**
     * Without a Looper argument this binds to the calling thread's looper, so it has to be
     * constructed on a thread that has one, normally the UI thread.
     */
    public ActivityMessageHandler(WallpaperCropperActivity activity) {
        this.type = 1;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.type) {
            case 0:
                super.handleMessage(msg);
                AppInfo info = (AppInfo) msg.obj;
                CleanerActivity cleanerActivity = (CleanerActivity) this.activity;
                // Icon and label loading happens here, on this handler's looper; then the
                // activity's own handler refreshes the list on its thread.
                info.icon = info.resolveInfo.loadIcon(cleanerActivity.getPackageManager());
                info.label = info.resolveInfo.loadLabel(cleanerActivity.getPackageManager()).toString();
                CleanerActivity.getHandler(cleanerActivity).sendEmptyMessage(0);
                break;
            default:
                // 1001 is treated as failure: hides the progress bar and
                // shows a short toast; 1002 shows a long success toast. Other codes only reach the
                // base handler.
                if (msg.what == 1001) {
                    this.activity.findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
                    AppUtils.makeToast(this.activity.getApplicationContext(), R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
                }
                if (msg.what == 1002) {
                    AppUtils.makeToast(this.activity.getApplicationContext(), R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
                }
                super.handleMessage(msg);
                break;
        }
    }
}
