package com.welrovan.sidebar;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import app.binding.StorageMemoryBinding;

/** The storage manager: how full storage and memory are; "Clean" opens the cleaner. */
public class StorageManageActivity extends AppCompatActivity {
    public StorageMemoryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_memory_panel);
        binding = new StorageMemoryBinding(findViewById(R.id.storage_memory_root), null);
        findViewById(R.id.side_clean).setOnClickListener(v -> startActivity(new Intent(this, CleanerActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        show(binding.storageMessage, binding.storageMessage2, total - stat.getAvailableBytes(), total);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memory);
        show(binding.memoryMessage, binding.memoryMessage2, memory.totalMem - memory.availMem, memory.totalMem);
    }

    /** "used / total" and the share used, as "38% used". */
    public void show(android.widget.TextView usage, android.widget.TextView share, long used, long total) {
        usage.setText(getString(R.string.storage_usage, Formatter.formatFileSize(this, used), Formatter.formatFileSize(this, total)));
        share.setText(getString(R.string.storage_used_share, total == 0 ? 0 : (int) (used * 100 / total)));
    }
}
