/*
 * Shows the title, byline and attribution of the current artwork over a full-screen pan and zoom
 * surface, with an overflow menu of source commands, a next button and delayed loading and error
 * overlays. Sticky EventBus events supply the wallpaper and artwork sizes, the viewport, the
 * loading state and photo switching. They are replayed by hand after registering, and the two
 * aspect ratios drive updateScale. Room LiveData for the current source and artwork rebuild the
 * menu and the text. The bus registration and both observers are set up in onViewCreated and
 * released in onDestroyView, which also drops all handler callbacks.
 */
package com.welrovan.auto.wallpaper;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.welrovan.auto.wallpaper.api.UserCommand;
import com.welrovan.auto.wallpaper.event.ArtDetailOpenedClosedEvent;
import com.welrovan.auto.wallpaper.event.ArtworkLoadingStateChangedEvent;
import com.welrovan.auto.wallpaper.event.ArtworkSizeChangedEvent;
import com.welrovan.auto.wallpaper.event.SwitchingPhotosStateChangedEvent;
import com.welrovan.auto.wallpaper.event.WallpaperSizeChangedEvent;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLoadingSpinnerView;
import com.welrovan.auto.wallpaper.util.PanScaleProxyView;
import com.welrovan.auto.wallpaper.util.ScrimUtil;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment which shows the detailed view for the current artwork
 */
public class ArtDetailFragment extends Fragment {
    public View rootView;
    public View chromeContainer;

    public TextView titleView;
    public TextView bylineView;
    public TextView attributionView;
    public View metadataView;

    public PanScaleProxyView panScaleProxy;

    /**
     * Width over height; zero means that size has not arrived yet, and updateScale waits until
     * both are nonzero.
     */
    public float artworkAspect;
    public float wallpaperAspect;

    /**
     * True only while onEventMainThread(ArtDetailViewport) applies a viewport from the bus to the
     * proxy.
     */
    public boolean updatingViewport;
    /**
     * Set when updateScale is skipped because photos are switching; the switching handler reruns
     * updateScale once switching ends.
     */
    public boolean pendingViewportUpdate;

    /**
     * 0 selects the primary viewport and any other value the secondary one; copied from each
     * SwitchingPhotosStateChangedEvent.
     */
    public int viewportSlot = 0;

    public PopupMenu overflowMenu;
    /**
     * Fixed menu ids for source commands; only the first ten commands get a menu item.
     */
    public static final int[] sourceActionIds = new int[]{
            R.id.source_action_1,
            R.id.source_action_2,
            R.id.source_action_3,
            R.id.source_action_4,
            R.id.source_action_5,
            R.id.source_action_6,
            R.id.source_action_7,
            R.id.source_action_8,
            R.id.source_action_9,
            R.id.source_action_10
    };
    /**
     * Comes from the source's supportsNextArtwork; together with artworkLoading it decides whether
     * the next button shows.
     */
    public boolean hasSourceActions = false;
    public View nextButton;

    public final Handler handler = new Handler();
    /**
     * Maps each menu item id from sourceActionIds to the id of the command it stands for; rebuilt
     * on every source change.
     */
    public final SparseIntArray commandIds = new SparseIntArray();

    public boolean artworkLoading = false;
    public boolean artworkLoadFailed = false;
    /**
     * loadingSpinnerShown and errorShown hold the last state requested, so updateLoadingIndicators
     * acts only on changes.
     */
    public boolean loadingSpinnerShown = false;
    public View loadingContainer;
    public AnimatedMuzeiLoadingSpinnerView loadingIndicator;
    public boolean errorShown = false;
    /**
     * Counts as loading in updateLoadingIndicators; cleared whenever a loading event reports that
     * loading has finished.
     */
    public boolean loadErrorPending = false;
    public View errorContainer;
    public View errorEasterEgg;
    /**
     * Counts error overlays shown in a row; reset by a successful load and by onResume.
     */
    public int easterEggCount = 0;
    public final androidx.appcompat.widget.c_2 pendingAction = new androidx.appcompat.widget.c_2(this, 4);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.art_detail_fragment, container, false);
        chromeContainer = rootView.findViewById(R.id.chrome_container);

        // Set the system ui visibility on the whole activity window
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        return rootView;
    }

    @Subscribe
    public void onEventMainThread(ArtDetailViewport artDetailViewport) {
        // Viewports flagged fromUser are skipped, and so is any event arriving before the proxy
        // exists; only the slot chosen by viewportSlot is copied in.
        if (!artDetailViewport.fromUser && panScaleProxy != null) {
            updatingViewport = true;
            RectF viewport = viewportSlot == 0 ? artDetailViewport.primaryViewport
                    : artDetailViewport.secondaryViewport;
            panScaleProxy.currentViewport.set(viewport);
            panScaleProxy.applyViewport();
            updatingViewport = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.requestFitSystemWindows();
        chromeContainer.setBackground(ScrimUtil.createScrim());

        metadataView = view.findViewById(R.id.metadata);
        // 8 dp converted to pixels for the visibility listener, e.g. 16 px at density 2.
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        rootView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this, pixels));

        titleView = view.findViewById(R.id.title);
        bylineView = view.findViewById(R.id.byline);
        attributionView = view.findViewById(R.id.attribution);

        View overflowButton = view.findViewById(R.id.overflow_button);
        // The menu is anchored to the overflow button, and its drag-to-open touch listener lets a
        // press that drags from the button open it.
        overflowMenu = new PopupMenu(getContext(), overflowButton);
        //noinspection AndroidLintClickableViewAccessibility
        overflowButton.setOnTouchListener(overflowMenu.getDragToOpenListener());
        overflowButton.setOnClickListener(new OverflowClickListener(this, 0));
        overflowMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));

        nextButton = view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new ClickActionListener(this, 0));
        TooltipCompat.setTooltipText(nextButton, nextButton.getContentDescription());

        panScaleProxy = view.findViewById(R.id.pan_scale_proxy);
        panScaleProxy.zoomFactor = 1f / 5;
        panScaleProxy.viewportListener = new ApplyInsetsListener(this);
        panScaleProxy.gestureListener = new ArtDetailGestureListener(this);

        loadingContainer = view.findViewById(R.id.image_loading_container);
        loadingIndicator = view.findViewById(R.id.image_loading_indicator);

        errorContainer = view.findViewById(R.id.image_error_container);
        errorEasterEgg = view.findViewById(R.id.error_easter_egg);

        View errorRetryButton = view.findViewById(R.id.image_error_retry_button);
        errorRetryButton.setOnClickListener(new RetryClickListener(this));

        // Registers before reading sticky events; the subscribers are not marked sticky, so
        // current values are fetched and passed to the handlers by hand, after every view they
        // touch is bound.
        EventBus.getDefault().register(this);
        WallpaperSizeChangedEvent wallpaperSizeChangedEvent = (WallpaperSizeChangedEvent) EventBus.getDefault()
                .getStickyEvent(WallpaperSizeChangedEvent.class);
        if (wallpaperSizeChangedEvent != null) {
            onEventMainThread(wallpaperSizeChangedEvent);
        }
        ArtworkSizeChangedEvent artworkSizeChangedEvent = (ArtworkSizeChangedEvent) EventBus.getDefault()
                .getStickyEvent(ArtworkSizeChangedEvent.class);
        if (artworkSizeChangedEvent != null) {
            onEventMainThread(artworkSizeChangedEvent);
        }
        ArtworkLoadingStateChangedEvent artworkLoadingStateChangedEvent = (ArtworkLoadingStateChangedEvent) EventBus
                .getDefault().getStickyEvent(ArtworkLoadingStateChangedEvent.class);
        if (artworkLoadingStateChangedEvent != null) {
            onEventMainThread(artworkLoadingStateChangedEvent);
        }
        ArtDetailViewport artDetailViewport = (ArtDetailViewport) EventBus.getDefault()
                .getStickyEvent(ArtDetailViewport.class);
        if (artDetailViewport != null) {
            onEventMainThread(artDetailViewport);
        }
        SwitchingPhotosStateChangedEvent switchingPhotosStateChangedEvent = (SwitchingPhotosStateChangedEvent) EventBus
                .getDefault().getStickyEvent(SwitchingPhotosStateChangedEvent.class);
        if (switchingPhotosStateChangedEvent != null) {
            onEventMainThread(switchingPhotosStateChangedEvent);
        }

        // Both observers are tied to this fragment's lifecycle and are also removed explicitly in
        // onDestroyView.
        MuzeiDatabase database = MuzeiDatabase.getInstance(getContext());
        sourceLiveData = database.sourceDao().getCurrentSource();
        sourceLiveData.observe(this, sourceObserver);
        artworkLiveData = database.artworkDao().getCurrentArtwork();
        artworkLiveData.observe(this, artworkObserver);
    }

    public final void updateScale() {
        // Don't do anything if we haven't measured the Views yet
        if (wallpaperAspect == 0 || artworkAspect == 0) {
            return;
        }

        // Cleared first and set again only when the update is deferred, so a completed update
        // leaves no stale pending flag.
        pendingViewportUpdate = false;
        SwitchingPhotosStateChangedEvent switchingPhotosStateChangedEvent = (SwitchingPhotosStateChangedEvent) EventBus
                .getDefault().getStickyEvent(SwitchingPhotosStateChangedEvent.class);
        if (switchingPhotosStateChangedEvent != null && switchingPhotosStateChangedEvent.switching) {
            // We're switching photos, don't update the crop until we're done
            pendingViewportUpdate = true;
            return;
        }

        if (panScaleProxy == null) {
            return;
        }

        // Artwork aspect relative to wallpaper aspect, e.g. a 16:9 artwork (1.778) on a 9:16
        // wallpaper (0.5625) gives about 3.16.
        float scale = artworkAspect / wallpaperAspect;
        panScaleProxy.relativeAspectRatio = scale;
        panScaleProxy.updateZoom();
        panScaleProxy.applyViewport();
    }

    public final Observer<Source> sourceObserver = new Observer<Source>() {
        @Override
        public void onChanged(Source source) {
            // The menu is rebuilt from the base resource each time, so commands of an earlier
            // source do not linger.
            commandIds.clear();
            overflowMenu.getMenu().clear();
            overflowMenu.inflate(R.menu.muzei_overflow);

            List<UserCommand> commands = new ArrayList<>();
            // A null source adds no commands and leaves hasSourceActions as it was.
            if (source != null) {
                hasSourceActions = source.supportsNextArtwork;
                commands = source.commands;
            }

            // Caps the count at the ten reserved ids: with twelve commands only the first ten
            // become items.
            for (int i = 0, size = Math.min(sourceActionIds.length, commands.size()); i < size; i++) {
                UserCommand command = commands.get(i);
                commandIds.put(sourceActionIds[i], command.id);
                overflowMenu.getMenu()
                        .add(Menu.NONE, sourceActionIds[i], Menu.NONE, command.title);
            }
            nextButton.setVisibility(hasSourceActions && !artworkLoading
                    ? View.VISIBLE
                    : View.GONE);
        }
    };
    public LiveData<Source> sourceLiveData;
    public final Observer<Artwork> artworkObserver = new Observer<Artwork>() {
        @Override
        public void onChanged(Artwork artwork) {
            // A null artwork leaves the previous text and listeners in place.
            if (artwork != null) {
                titleView.setText(artwork.title);
                bylineView.setText(artwork.byline);
                String attribution = artwork.attribution;
                // Null or empty attribution hides the line instead of showing an empty one.
                if (!TextUtils.isEmpty(attribution)) {
                    attributionView.setText(attribution);
                    attributionView.setVisibility(View.VISIBLE);
                } else {
                    attributionView.setVisibility(View.GONE);
                }
                Intent viewIntent = artwork.viewIntent;
                // The metadata block is clickable only when there is a view intent; otherwise the
                // listener is cleared so an earlier artwork's intent is not reused.
                metadataView.setEnabled(viewIntent != null);
                if (viewIntent != null) {
                    metadataView.setOnClickListener(new IntentClickListener(ArtDetailFragment.this, viewIntent));
                } else {
                    metadataView.setOnClickListener(null);
                }
            }
        }
    };
    public LiveData<Artwork> artworkLiveData;

    @Subscribe
    public void onEventMainThread(ArtworkLoadingStateChangedEvent event) {
        artworkLoading = event.loading;
        artworkLoadFailed = event.failed;
        // When loading ends, any pending error is dropped, and a successful load also resets the
        // error counter.
        if (!artworkLoading) {
            loadErrorPending = false;
            if (!artworkLoadFailed) {
                easterEggCount = 0;
            }
        }
        nextButton.setVisibility(hasSourceActions && !artworkLoading
                ? View.VISIBLE
                : View.GONE);
        updateLoadingIndicators();
    }

    public final void updateLoadingIndicators() {
        // A pending error counts as loading, and an error shows only once nothing is loading.
        boolean loading = artworkLoading || loadErrorPending;
        boolean error = !loading && artworkLoadFailed;

        if (loading != loadingSpinnerShown) {
            loadingSpinnerShown = loading;
            // Showing is delayed 700 ms and hiding cancels that delay first, so a load finishing
            // within 700 ms never shows the spinner; hiding fades out over 1000 ms.
            handler.removeCallbacks(showLoadingRunnable);
            if (loading) {
                handler.postDelayed(showLoadingRunnable, 700);
            } else {
                loadingContainer.animate()
                        .alpha(0f)
                        .setDuration(1000)
                        .withEndAction(new androidx.core.app.a_2(this, 6));
            }
        }

        // The error overlay follows the same delayed show and fade-out pattern as the spinner.
        if (error != errorShown) {
            errorShown = error;
            handler.removeCallbacks(showErrorRunnable);
            if (error) {
                handler.postDelayed(showErrorRunnable, 700);
            } else {
                errorContainer.animate()
                        .alpha(0f)
                        .setDuration(1000)
                        .withEndAction(new androidx.activity.a_2(this, 6));
            }
        }
    }

    public final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Restarts the spinner's clock so its animation begins from the moment it becomes
            // visible.
            loadingIndicator.startTime = System.currentTimeMillis();
            loadingIndicator.postInvalidateOnAnimation();
            loadingContainer.setVisibility(View.VISIBLE);
            // Fades in over 300 ms and sets no end action for this fade-in.
            loadingContainer.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .withEndAction(null);
        }
    };

    public final Runnable showErrorRunnable = new Runnable() {
        @Override
        public void run() {
            easterEggCount++;
            // The easter egg appears from the fourth error shown in a row: counts 1 to 3 hide it
            // and 4 shows it.
            errorEasterEgg.setVisibility(easterEggCount >= 4 ? View.VISIBLE : View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
            errorContainer.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .withEndAction(null);
        }
    };

    @Subscribe
    public void onEventMainThread(ArtworkSizeChangedEvent event) {
        // Float division: 1920 by 1080 gives 1.778, where integer division would give 1.
        artworkAspect = (event.width * 1.0f) / event.height;
        updateScale();
    }

    @Subscribe
    public void onEventMainThread(SwitchingPhotosStateChangedEvent event) {
        viewportSlot = event.currentId;
        // Gestures are blocked while switching; a scale update deferred during the switch runs
        // once it ends.
        panScaleProxy.panScaleEnabled = !event.switching;
        if (!event.switching && pendingViewportUpdate) {
            updateScale();
        }
    }

    @Subscribe
    public void onEventMainThread(WallpaperSizeChangedEvent event) {
        // A height of zero or less falls back to the proxy's own measured size.
        if (event.height > 0) {
            wallpaperAspect = (event.width * 1.0f) / event.height;
        } else {
            wallpaperAspect = (panScaleProxy.getWidth() * 1.0f) / panScaleProxy.getHeight();
        }
        updateScale();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted as opened on start and as closed on stop, so subscribers see the detail view as
        // open only while it is started.
        EventBus.getDefault().post(new ArtDetailOpenedClosedEvent(true));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The popup is dismissed so it does not stay open past the stopped fragment.
        overflowMenu.dismiss();
        EventBus.getDefault().post(new ArtDetailOpenedClosedEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset easter egg click counter
        easterEggCount = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping all handler callbacks stops a delayed show runnable from touching views after
        // they are gone; the bus registration and observers from onViewCreated are released here
        // too.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        sourceLiveData.removeObserver(sourceObserver);
        artworkLiveData.removeObserver(artworkObserver);
    }
}
