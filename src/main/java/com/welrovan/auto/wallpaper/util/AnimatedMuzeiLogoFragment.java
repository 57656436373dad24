package com.welrovan.auto.wallpaper.util;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrovan.plauncher.R;

/**
 * The feature's name as a logo, hidden until start() fades and grows it in; animationCallback
 * runs when that is done.
 */
public class AnimatedMuzeiLogoFragment extends Fragment {
    public Runnable animationCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView logo = new TextView(getContext());
        logo.setText(R.string.auto_wallpaper_logo);
        logo.setTextSize(36);
        logo.setTextColor(0xFFFFFFFF);
        logo.setGravity(Gravity.CENTER);
        // Invisible until start(), which must run only once this view exists.
        logo.setAlpha(0f);
        return logo;
    }

    public void start() {
        // getView() is null before onCreateView and after the view is destroyed, so start()
        // belongs between them.
        View logo = getView();
        logo.setScaleX(0.8f);
        logo.setScaleY(0.8f);
        // animationCallback is read when start() runs; setting it afterwards has no effect on this
        // animation.
        logo.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(1000).withEndAction(animationCallback);
    }
}
