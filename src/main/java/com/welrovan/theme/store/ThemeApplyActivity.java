/*
 * Shows one theme or icon pack with its preview, like count and apply button, and applies it when
 * the button is pressed. onCreate reads the ThemeItem from the intent, loads its like state from
 * ThemeLikeManager, loads the preview with Glide and posts a runnable to run 500 ms later. onClick
 * does nothing until delayElapsed is set. Applying stores the new package name, records that the
 * theme changed, broadcasts an apply request to this app's own package and then shows a dialog.
 * onBackPressed can send the user through the same apply path once.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.MultiActionRunnable;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeLikeManager;

import app.freestyle.ClickActionHandler;
import app.sidebar.click.ActionClickListener;
import app.theme.listeners.ThemePreviewLoadCallback;
import app.theme.listeners.ThemeApplyDialogClickListener;
import loading.LoadCallback;
import model.ThemeItem;

/**
 * Applies a theme or icon pack on this device (extra "theme_data"): its preview, its likes, the
 * icon shape, and an apply button, which takes taps once the screen has shown for a moment.
 */
public class ThemeApplyActivity extends AppCompatActivity implements View.OnClickListener {
    public ThemeItem themeItem;
    public View backgroundView;
    public TextView likeNumText;
    public ImageView likeIcon;
    public int likeNum;
    public boolean isLiked;
    public boolean pendingConfirm;
    public boolean iconShapeDialogShown;
    public boolean delayElapsed;
    public String selectedIconShape;
    public final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_apply_activity);
        themeItem = (ThemeItem) getIntent().getSerializableExtra("theme_data");
        backgroundView = findViewById(R.id.theme_apply_bg);
        likeNumText = findViewById(R.id.theme_like_num);
        likeIcon = findViewById(R.id.ic_love);
        ((TextView) findViewById(R.id.theme_name)).setText(themeItem.name);
        // A store theme (one with a downloadUrl) keeps its likes under its name and starts from
        // likeNum; a local theme or pack uses its package name and localLikeNum.
        String key = themeItem.downloadUrl != null ? themeItem.name : themeItem.packageName;
        likeNum = ThemeLikeManager.getThemeLikeNum(this, themeItem.downloadUrl != null ? themeItem.likeNum : themeItem.localLikeNum, key);
        isLiked = ThemeLikeManager.getThemeIsLike(this, key);
        likeNumText.setText(String.valueOf(likeNum));
        likeIcon.setImageResource(isLiked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        findViewById(R.id.theme_like).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.theme_change_iconshape).setOnClickListener(new ClickActionHandler(this, 3));
        findViewById(R.id.theme_apply_button).setOnClickListener(this);
        Object preview = themeItem.previewUrl;
        // Falls back to the package's app icon, and to the built-in preview picture when no app
        // has that package name.
        if (preview == null) {
            try {
                preview = getPackageManager().getApplicationIcon(themeItem.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                preview = R.drawable.theme_preview_ic;
            }
        }
        Glide.with(this).load(preview).listener(LoadCallback.listener(new ThemePreviewLoadCallback(this, 0)))
                .into((ImageView) findViewById(R.id.theme_apply_preview));
        // Queued on handler, so onDestroy can drop it if the screen closes first.
        handler.postDelayed(new MultiActionRunnable(this, 1), 500);
    }

    @Override
    public void onClick(View v) {
        // Until delayElapsed has been set, taps are dropped without any feedback.
        if (!delayElapsed) {
            return;
        }
        // Applying the theme that is already current sends no broadcast and stores nothing, but
        // the applied dialog still shows.
        if (!themeItem.packageName.equals(ThemeLikeManager.getThemePackageName(this))) {
            ThemeLikeManager.setThemePackageName(this, themeItem.packageName);
            ThemeLikeManager.setPrefHadChangeTheme(this);
            Intent intent = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
            intent.putExtra("EXTRA_THEME_FILE_NAME", themeItem.name);
            intent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
            intent.putExtra("EXTRA_THEME_NAME", themeItem.name);
            // setPackage limits delivery of the broadcast to receivers in this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        // Not cancelable, so the user has to press OK to leave the dialog.
        new MaterialAlertDialogBuilder(this).setMessage(getString(R.string.theme_applied, themeItem.name))
                .setPositiveButton(android.R.string.ok, new ThemeApplyDialogClickListener(this, 0)).setCancelable(false).show();
    }

    /** The icon-shape picker's answer (request 414, as ThemeDownloadActivity reads it). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave selectedIconShape unchanged.
        if (resultCode == RESULT_OK && requestCode == 414 && data != null) {
            selectedIconShape = data.getStringExtra("EXTRA_THEME_ICONSHAPE");
        }
    }

    /** Back after an icon shape was picked asks once whether to apply the theme with it. */
    @Override
    public void onBackPressed() {
        // iconShapeDialogShown stops the question from appearing a second time, and pendingConfirm
        // is cleared before the dialog shows.
        if (pendingConfirm && !iconShapeDialogShown && selectedIconShape != null) {
            pendingConfirm = false;
            iconShapeDialogShown = true;
            // OK calls onClick(null), which never reads its view, so it applies the theme exactly
            // as the button does, including the delayElapsed check.
            new MaterialAlertDialogBuilder(this).setTitle(R.string.notice).setMessage(R.string.apply_icon_shape_msg)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onClick(null)).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback on this handler, including the delayed runnable posted in
        // onCreate.
        handler.removeCallbacksAndMessages(null);
    }
}
