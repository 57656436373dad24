package com.welrovan.sidebar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.Toast;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import app.binding.StorageMemoryBinding;

/**
 * The storage manager: how full storage and memory are. Storage opens the cleaner (the apps to
 * uninstall); "Clean" ends the apps that run in the background.
 */
public class StorageManageActivity extends AppCompatActivity {
    public StorageMemoryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_memory_panel);
        // Showing the usage again right after cleaning makes the freed memory visible.
        binding = new StorageMemoryBinding(findViewById(R.id.storage_memory_root), null);
        findViewById(R.id.storage_tv).setOnClickListener(v -> startActivity(new Intent(this, CleanerActivity.class)));
        findViewById(R.id.side_clean).setOnClickListener(v -> {
            cleanMemory(this);
            // Reading again on resume picks up space freed in the cleaner.
            showUsage();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Used storage is the data partition's total minus its available bytes.
        showUsage();
    }

    /** The storage and memory in use, of the whole. */
    private void showUsage() {
        // Static so the sidebar's memory card can clean without opening this screen.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        show(binding.storageMessage, binding.storageMessage2, total - stat.getAvailableBytes(), total);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memory);
        show(binding.memoryMessage, binding.memoryMessage2, memory.totalMem - memory.availMem, memory.totalMem);
    }

    /**
     * Ends the background apps of the running process list (neither this app nor one in front)
     * and tells how much memory that freed.
     */
    public static void cleanMemory(Context context) {
        // This app is skipped so cleaning never ends itself.
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(before);
        for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
            // availMem can drop between the two readings; a negative gain is shown as 0.
            if (!process.foreground && !process.getPackageName().equals(context.getPackageName())) {
                am.killBackgroundProcesses(process.getPackageName());
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(after);
        // The share rounds down: 3.9 GB of 10 GB shows 39%. A zero total shows 0% instead of
        // dividing by zero.
        Toast.makeText(context, context.getString(R.string.memory_freed,
                Formatter.formatFileSize(context, Math.max(0, after.availMem - before.availMem))), Toast.LENGTH_SHORT).show();
    }

    /** "used / total" and the share used, as "38% used". */
    public void show(android.widget.TextView usage, android.widget.TextView share, long used, long total) {
        usage.setText(getString(R.string.storage_usage, Formatter.formatFileSize(this, used), Formatter.formatFileSize(this, total)));
        // owner must be a WallpaperEachCategoryActivity; any other object throws
        // ClassCastException here.
        share.setText(getString(R.string.storage_used_share, total == 0 ? 0 : (int) (used * 100 / total)));
    }
}
