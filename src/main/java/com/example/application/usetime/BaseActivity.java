package com.example.application.usetime;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import app.freestyle.ClickActionHandler;

/**
 * The usage screens' base: the layout's back button closes the screen.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this method must contain usage_back, or findViewById returns
        // null and this line throws.
        findViewById(R.id.usage_back).setOnClickListener(new ClickActionHandler(this, 5));
    }
}
