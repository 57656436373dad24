/*
 * Plain stand-in for the video live-wallpaper renderer: its engine fills the screen with one
 * colour instead of playing the chosen video. setToWallpaper asks the system to set it.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

import wallpaper.ArgumentUtils;

public class VideoWallpaperService extends PlainColorWallpaperService {
    public VideoWallpaperService() {
        super(0xFF37474F);
    }

    public void setToWallpaper(Context context) {
        ArgumentUtils.setLiveWallpaper(context, VideoWallpaperService.class);
    }
}
