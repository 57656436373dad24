package com.p.ad.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import app.sidebar.click.ActionClickListener2;
import app.sidebar.click.MultiActionClickListener;

import com.welrovan.plauncher.R;

/**
 * Offers prime after an ad: Upgrade opens the prime screen, Later closes the offer, and "don't
 * show again" stops it for good (no_show_popup_prime).
 */
public class UpgradePrimeDialogActivity extends Activity {
    // how often the offer was shown since the app started
    public static int popupCount;
    public CheckBox noShowCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_dialog);
        // Counted on every create, so a recreated screen counts again. The count resets with the
        // process.
        popupCount++;
        noShowCheckBox = findViewById(R.id.no_show_check);
        findViewById(R.id.upgrade).setOnClickListener(new MultiActionClickListener(this, 9));
        findViewById(R.id.later).setOnClickListener(new ActionClickListener2(this, 9));
    }
}
