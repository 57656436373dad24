package com.android.billingclient.api;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;

import theme.livewallpaper.WallpaperListItem;
import theme.livewallpaper.WallpaperListAdapter;
import wallpaper.ArgumentUtils;

import java.util.ArrayList;

/**
 * Runnable whose action is chosen by kind. Kind 0: the billing client's acknowledge request timed
 * out, so its listener hears the timeout result. Kind 4 (run off the main thread by t_2): the latest
 * themes of the theme config, once its first refresh has ended, go into the list b. Kind 6: the
 * downloaded first wave (a: the wallpaper list, b: its item) becomes the live wallpaper.
 */
public final class q0_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    /**
     * Constructor for kind 0: a holds the client and b the listener.
     */
    public q0_2(int kind, BillingClient client, AcknowledgePurchaseResponseListener listener) {
        this.kind = kind;
        this.a = client;
        this.b = listener;
    }

    public q0_2(Object a, Object b, int kind, boolean unused) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        // Kinds that are not listed here do nothing.
        switch (kind) {
            case 0:
                ((AcknowledgePurchaseResponseListener) b).onAcknowledgePurchaseResponse(i0.j);
                return;
            case 4: {
                // Blocks until the refresh ends, which is why this must run off the main thread. A
                // null result leaves the list unchanged.
                String json = ThemeConfigService.awaitThemeConfig();
                if (json != null) {
                    ((ArrayList) b).addAll(ThemeConfigService.parseThemes(json));
                }
                return;
            }
            case 6: {
                WallpaperListAdapter adapter = (WallpaperListAdapter) a;
                ArgumentUtils.setXperiaZ01Background(adapter.context, ((WallpaperListItem) b).backgroundPath);
                ArgumentUtils.setLiveWallpaper(adapter.context, XperiaZ01WallpaperServices.class);
                return;
            }
        }
    }
}
