/*
 * Welcome screen: inflates the intro layout and wires the activate button to ClickActionListener
 * with kind 1. On first creation only, it adds an animated logo child fragment, hides the button,
 * sets the logo's callback and posts a delayed runnable built around the logo.
 */
package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoFragment;
import com.welrovan.plauncher.R;

/**
 * Fragment which shows the welcome animation for Muzei
 */
public class IntroFragment extends Fragment {

    public View activateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        activateButton = view.findViewById(R.id.activate_muzei_button);
        activateButton.setOnClickListener(new ClickActionListener(this, 1));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation the child fragment manager restores the logo fragment itself, so it is not
        // added again.
        if (savedInstanceState != null) {
            return;
        }

        AnimatedMuzeiLogoFragment logoFragment = new AnimatedMuzeiLogoFragment();
        // commitNow attaches the logo fragment synchronously, before its callback is set and the
        // delayed runnable is posted.
        getChildFragmentManager().beginTransaction()
                .add(R.id.animated_logo_fragment, logoFragment)
                .commitNow();

        // Hide the activate button for now
        activateButton.setAlpha(0f);

        // Then run the animation after a 1 second delay
        logoFragment.animationCallback = new androidx.appcompat.widget.c_2(this, 5);
        activateButton.postDelayed(new androidx.core.app.a_2(logoFragment, 7), 1000);
    }
}
