package com.welrovan.auto.wallpaper.sources;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welrovan.auto.wallpaper.event.ArtworkLoadingStateChangedEvent;
import com.welrovan.auto.wallpaper.event.ArtworkSizeChangedEvent;
import com.welrovan.auto.wallpaper.event.WallpaperSizeChangedEvent;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.plauncher.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * The built-in source: takes its artworks in turn from the list that the featured art server
 * serves (a JSON array of title, byline, attribution, detailsUri, imageUri), whose address is the
 * setting featured_art_url. Each artwork's image becomes the wallpaper.
 */
public final class FeaturedArtSource {
    public static final int COMMAND_ID_NEXT_ARTWORK = 1001;
    /**
     * One thread, so loads run one at a time in request order and never race on the artwork count.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public static ComponentName component(Context context) {
        return new ComponentName(context, FeaturedArtSource.class);
    }

    /** Runs one of the source's commands; the loading state goes out as a sticky event. */
    public static void sendAction(Context context, int commandId) {
        // Other command ids are ignored and post no event.
        if (commandId != COMMAND_ID_NEXT_ARTWORK) {
            return;
        }
        // The application context, because the load outlives whoever asked for it.
        Context app = context.getApplicationContext();
        // Posted at once on the calling thread, so subscribers see loading before any work starts.
        EventBus.getDefault().postSticky(new ArtworkLoadingStateChangedEvent(true, false));
        executor.execute(() -> {
            boolean failed = false;
            try {
                loadNextArtwork(app);
            } catch (Exception e) {
                Log.w("FeaturedArtSource", "Can't load the next artwork", e);
                failed = true;
            }
            ArtworkLoadingStateChangedEvent done = new ArtworkLoadingStateChangedEvent(false, failed);
            // Posted on the main thread after the load's size events were queued there, so those
            // arrive first.
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().postSticky(done));
        });
    }

    public static void loadNextArtwork(Context context) throws Exception {
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("featured_art_url", context.getString(R.string.featured_art_url));
        JSONArray list;
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter reads the whole stream as one token; an empty body throws.
            list = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        MuzeiDatabase database = MuzeiDatabase.getInstance(context);
        ComponentName component = component(context);
        // The list's next artwork after the ones this source delivered, from the start after the last
        JSONObject item = list.getJSONObject(database.artworkDao().countFor(component) % list.length());
        Artwork artwork = new Artwork();
        artwork.sourceComponentName = component;
        artwork.title = item.optString("title");
        artwork.byline = item.optString("byline");
        artwork.attribution = item.optString("attribution");
        String detailsUri = item.optString("detailsUri");
        // A missing detailsUri gives no view intent.
        artwork.viewIntent = detailsUri.isEmpty() ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(detailsUri));
        artwork.imageUri = item.optString("imageUri");
        Bitmap image;
        try (InputStream in = new URL(artwork.imageUri).openStream()) {
            image = BitmapFactory.decodeStream(in);
        }
        // An answer that is no image (null) fails here, before anything is set
        ArtworkSizeChangedEvent artworkSize = new ArtworkSizeChangedEvent(image.getWidth(), image.getHeight());
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // A wallpaper size the system doesn't know (0) is the screen's
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        WallpaperSizeChangedEvent wallpaperSize = wallpaperManager.getDesiredMinimumHeight() > 0
                ? new WallpaperSizeChangedEvent(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight())
                : new WallpaperSizeChangedEvent(screen.widthPixels, screen.heightPixels);
        // The wallpaper is set before the row is stored; if setBitmap throws, the count stays and
        // the same artwork is tried next time.
        wallpaperManager.setBitmap(image);
        // Storing the row advances the count, and with it the next index.
        database.artworkDao().insert(artwork);
        // Sticky, so views created later still receive the last sizes.
        new Handler(Looper.getMainLooper()).post(() -> {
            EventBus.getDefault().postSticky(wallpaperSize);
            EventBus.getDefault().postSticky(artworkSize);
        });
    }
}
