/*
 * Host screen that shows ChooseSourceFragment in its container, applies window insets to that
 * container and listens for system UI visibility changes. It registers as a back-stack listener on
 * its child fragment manager in onCreate and removes itself in onDestroy; its back-stack and
 * source-chosen callbacks do nothing.
 */
package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welrovan.auto.wallpaper.sources.ChooseSourceFragment;
import com.welrovan.plauncher.R;

public class MainFragment extends Fragment implements FragmentManager.OnBackStackChangedListener,
        ChooseSourceFragment.Callbacks {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View container = view.findViewById(R.id.container);
        // Only a fresh start adds ChooseSourceFragment; after recreation the child fragment
        // manager has already restored it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, new ChooseSourceFragment())
                    .commit();
        }

        ViewCompat.setOnApplyWindowInsetsListener(view, new ApplyInsetsListener(container));
        view.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener());
    }

    @Override
    public void onSourceChosen() {
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getChildFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unset the Activity's ActionBar
        AppCompatActivity currentActivity = (AppCompatActivity) getActivity();
        if (currentActivity != null) {
            currentActivity.setSupportActionBar(null);
        }
    }
}
