package com.liblauncher.launcherguide;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

/** Shows how to make this launcher the default home app; its button opens the system's home settings. */
public class GuideSetDefaultActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_set_default);
        findViewById(R.id.guide_set_default_button).setOnClickListener(v -> {
            // Finishes right away, so leaving the home settings does not return to this guide.
            startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
            finish();
        });
    }
}
