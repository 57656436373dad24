/*
 * Plain stand-in for the store's live-wallpaper renderers (clocks, particles, waves, space, video,
 * ...), which can't be had here: the engine of each service fills the screen with one colour of
 * its own whenever it becomes visible.
 */
package com.welrovan.theme.store.livewallpaper;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class PlainColorWallpaperService extends WallpaperService {
    public final int color;

    protected PlainColorWallpaperService(int color) {
        this.color = color;
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    SurfaceHolder holder = getSurfaceHolder();
                    Canvas canvas = holder.lockCanvas();
                    if (canvas != null) {
                        canvas.drawColor(color);
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        };
    }
}
