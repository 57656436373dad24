package com.da.config.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.decode.BillingParamsBuilder;
import app.sidebar.click.ActionClickListener2;
import app.sidebar.click.MultiActionClickListener2;

import com.welrovan.plauncher.R;

import tasks.TaskExecutor;

/**
 * Recommends another app: its picture (an app file that the ad configuration names), a button
 * that opens its store page and a close button. Started with the extras "package" and "file".
 */
public class AppRecommendActivity extends Activity {
    /**
     * Config carries the file name to the background lookup at the end of onCreate.
     */
    public final Config config = new Config();
    /**
     * A bare ApplicationInfo: only packageName is filled, from the extra, and nothing is looked
     * up.
     */
    public final ApplicationInfo appInfo = new ApplicationInfo();
    public ImageView picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recommend);
        // A missing extra leaves packageName or fileName null, which shows an empty title.
        appInfo.packageName = getIntent().getStringExtra("package");
        config.fileName = getIntent().getStringExtra("file");
        picture = findViewById(R.id.recommend_picture);
        ((TextView) findViewById(R.id.recommend_title)).setText(appInfo.packageName);
        findViewById(R.id.recommend_install).setOnClickListener(new MultiActionClickListener2(this, 4));
        findViewById(R.id.recommend_close).setOnClickListener(new ActionClickListener2(this, 6));
        // the file is looked up off the main thread and shown on it
        TaskExecutor.execute(() -> new BillingParamsBuilder(this, this).back(config.fileName));
    }

    public static final class Config {
        public String fileName;
    }
}
