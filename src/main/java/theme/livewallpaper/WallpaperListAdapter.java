/*
 * Feeds a RecyclerView of live wallpaper entries and applies the one the user taps.
 * onCreateViewHolder inflates each cell, and onBindViewHolder fills the preview, title and size
 * row and tags the preview with its adapter position. onClick acts only on views with id
 * iv_preview: it reads that tag back, records the item and branches on its type string. Most types
 * apply at once when their files already exist on storage. Otherwise onClick shows the shared
 * progress dialog and calls startDownload with a type-specific Runnable to run after the zip
 * arrives. Video entries either apply a saved mp4 or open a preview screen, and gradient applies
 * with no files at all.
 */
package theme.livewallpaper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.q0_2;
import com.android.billingclient.api.x_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.n_2;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.gradient.GradientWallpaperService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import display.ScreenConfig;
import imaging.ThumbnailTransformation;
import util.AppUtils;
import wallpaper.ArgumentUtils;
import dimen.DimenUtils;
import widget.ThemeProgressDialog;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, not copied; getItemCount, binding and clicks all index into it, so
     * position tags stay meaningful only while the list is unchanged.
     */
    public final ArrayList items;
    /**
     * Overwritten by every startDownload call, so only the most recent task is reachable here.
     */
    public ThumbnailSaveTask downloadTask;
    public final Context context;
    /**
     * Set on each preview tap before any apply or download step for that item begins.
     */
    public WallpaperListItem selectedItem;
    public final int itemWidth;
    public final int itemHeight;
    /**
     * Filled only in the video branch of onClick, and only when the video service is not reported
     * as running; null until then.
     */
    public String videoPath;
    public final VideoWallpaperService videoHelper;
    /**
     * Created lazily by the first showProgressDialog call and reused for every later download.
     */
    public ThemeProgressDialog progressDialog;

    public WallpaperListAdapter(Context context, ArrayList itemList) {
        this.context = context;
        this.items = itemList;
        WallpaperManager.getInstance(context);
        videoHelper = new VideoWallpaperService();

        // Example with screenWidth 1080, density 3 and 2 columns: three gaps of 3 times 3 take 27,
        // and (1080 - 27) / 2 is 526.5, cast to 526 before the pixel value of 12dp is taken off.
        int columnCount = context.getResources().getInteger(R.integer.theme_grid_columns_online);

        // Column width minus the grid spacing, minus 12dp of item padding
        itemWidth = (int) ((ScreenConfig.screenWidth - (columnCount + 1) * 3 * ScreenConfig.density)
                / columnCount) - DimenUtils.dpToPx(context, 12.0f);

        // Example: an itemWidth of 490 gives 870.73, which the cast truncates to 870.
        itemHeight = (int) (itemWidth * 1.777f);  // 16:9 preview
    }


    /**
     * The setup inside the null check runs only once, so style, gravity and the dismiss listener
     * are applied a single time; each call still ends by showing the dialog.
     */
    public final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ThemeProgressDialog(context, R.style.ThemeCustomDialog, R.layout.theme_download_dialog);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            Window window = progressDialog.getWindow();
            if (window != null) {
                window.getAttributes().gravity = Gravity.CENTER;
            }
            // Cancelling with back also dismisses the dialog, so it reaches the dismiss listener
            // set below; touches outside are ignored.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnDismissListener(new DownloadDialogDismissListener(this));
        }
        progressDialog.show();
    }

    /**
     * Each call builds a fresh task and replaces downloadTask. The listener built with this
     * adapter and afterDownload is attached before execute, so it is already in place when the
     * task begins.
     */
    public final void startDownload(String remotePath, String localPath, String localSavePath, String zip, Runnable afterDownload) {
        downloadTask = new ThumbnailSaveTask(remotePath, localPath, localSavePath, zip);
        downloadTask.downloadListener = new n_2(this, afterDownload);
        downloadTask.execute(new Void[0]);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever creates Pager instances, so this cast holds for every
        // holder RecyclerView passes back.
        Pager pager = (Pager) viewHolder;
        WallpaperListItem item = (WallpaperListItem) items.get(position);

        Glide.with(context).load(item.previewUrl).transform(new ThumbnailTransformation(context)).into(pager.previewImage);

        // Refreshed on every bind because recycled holders move between positions; onClick relies
        // on this tag to find the tapped item.
        pager.previewImage.setTag(Integer.valueOf(position));

        String name = item.name;
        // Example: "nEON city" becomes "Neon city"; names must be non-empty, since substring(0, 1)
        // throws on an empty string.
        name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
        pager.nameText.setText(name);

        // The null check lets a layout without the badge view bind; when the view exists it is
        // always hidden.
        if (pager.badgeIcon != null) {
            pager.badgeIcon.setVisibility(View.GONE);
        }


        // Only video wallpapers show their file size
        switch (item.type) {
            case "type_video_wallpaper":
                pager.sizeLayout.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns the int into text; a fileSize never set
                // shows as 0.
                pager.sizeText.setText(item.fileSize + "");
                break;
            case "type_water_ripple_wallpaper":
            case "xperiaz01":
            case "xperiaz02":
            case "xperiaz03":
            case "hypnotic_clock":
            case "gradient":
            case "space":
            case "bezier_clock":
            case "particle":
                pager.sizeLayout.setVisibility(View.GONE);
                break;
            // Types not listed leave sizeLayout as it was, so a recycled holder keeps the
            // visibility left by its previous item.
            default:
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.iv_preview) {
            // The tag is the adapter position stored during onBindViewHolder.
            int position = (Integer) view.getTag();
            WallpaperListItem item = (WallpaperListItem) items.get(position);
            selectedItem = item;

            // Every download branch fetches downloadUrl into a zip named after the item, e.g. a
            // name of "Aurora" yields Aurora.zip in the LiveWallpaper folder.
            String url = item.downloadUrl;
            // Download target for every zip type; the constructor of WallpaperListItem builds zipPath
            // and wallpaperDir from the same folder.
            String localPath = KKStoreTabHostActivity.storageRootPath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper";
            String localSavePath = localPath;
            String name = item.name;
            String zip = name + ".zip";

            // Each case returns by itself; types not listed reach default and the tap does
            // nothing.
            switch (item.type) {
                case "type_water_ripple_wallpaper":

                    // The item holds paths relative to the storage root, so the root is prefixed
                    // only for these existence checks, while the relative paths go to the apply
                    // call.
                    final File bgFile = new File(KKStoreTabHostActivity.storageRootPath + File.separator + item.backgroundPath);
                    File maskFile = new File(KKStoreTabHostActivity.storageRootPath + File.separator + item.maskPath);
                    // Both images must be present; if either is missing the whole zip is
                    // downloaded again.
                    if (bgFile.exists() && maskFile.exists()) {
                        ArgumentUtils.applyWaterRippleWallpaper(context, item.backgroundPath, item.maskPath);
                        return;
                    }

                    showProgressDialog();
                    // The same Runnable class is built with 0 here and with 1 in the xperiaz02
                    // branch.
                    startDownload(url, localSavePath, localPath, zip, new RippleOrZ02ApplyRunnable(this, item, 0));
                    return;

                case "type_video_wallpaper":
                    // For video items the preview address is what gets handed to the preview
                    // screen.
                    String zipUrl = item.previewUrl;
                    String videoLabel = item.videoLabel;

                    // The saved mp4 is tried only when isLiveWallpaperRunning returns false for
                    // the video service; when it returns true, or the file is missing, the preview
                    // screen opens instead.
                    if (!ArgumentUtils.isLiveWallpaperRunning(context, VideoWallpaperService.class.getName())) {
                        // Example: a name of "Ocean" gives the app's external files directory
                        // followed by VideoWallpaper/Ocean.mp4.
                        videoPath = context.getExternalFilesDir(null) + File.separator + ("VideoWallpaper/" + name + ".mp4");
                        if (new File(videoPath).exists()) {
                            AppUtils.saveVideoPath(context, videoPath);
                            AppUtils.saveWallpaperName(context, name);
                            videoHelper.setToWallpaper(context);
                            return;
                        }
                    }
                    VideoPreviewActivity.launch(context, zipUrl, videoLabel, position, name);
                    return;

                case "gradient":
                    // Gradient needs no downloaded files, so it skips both the storage check and
                    // the download.
                    ArgumentUtils.setLiveWallpaper(context, GradientWallpaperService.class);
                    return;

                case "bezier_clock":
                    // For the clock types backgroundPath is already absolute, so it is checked and
                    // passed on without the storage-root prefix the other types add.
                    final String backgroundPath = item.backgroundPath;
                    File gradientFile = new File(backgroundPath);
                    if (gradientFile.exists()) {
                        // With MODE_MULTI_PROCESS and a synchronous commit, the
                        // wallpaper service can read the name once it starts.
                        context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).edit().putString("bezier_clock_live_wallpaper_name", name).commit();
                        ArgumentUtils.setBezierClockBackground(context, backgroundPath);
                        ArgumentUtils.setLiveWallpaper(context, BezierWallpaperService.class);
                        return;
                    }

                    showProgressDialog();

                    // BezierOrZ03ApplyRunnable is built with 0 here and with 1 in the xperiaz03
                    // branch.
                    startDownload(url, localSavePath, localPath, zip, new BezierOrZ03ApplyRunnable(this, item, 0));
                    return;

                // Unlike bezier_clock, this branch writes no wallpaper name to shared preferences
                // before applying.
                case "hypnotic_clock":
                    final String hypnoPath = item.backgroundPath;
                    gradientFile = new File(hypnoPath);
                    if (gradientFile.exists()) {
                        ArgumentUtils.setHypnoClockBackground(context, hypnoPath);
                        ArgumentUtils.setLiveWallpaper(context, Clock2WallpaperService.class);
                        return;
                    }

                    showProgressDialog();

                    startDownload(url, localSavePath, localPath, zip, new HypnoClockOrSpaceApplyRunnable(this, item, 0));
                    return;

                case "particle":
                    // The existence check uses the absolute path, while setParticleBackground
                    // receives the relative one.
                    String absoluteBackgroundPath = KKStoreTabHostActivity.storageRootPath + File.separator + item.backgroundPath;
                    final String particleBackgroundPath = item.backgroundPath;
                    File particleFile = new File(absoluteBackgroundPath);
                    if (particleFile.exists()) {
                        // Same synchronous multi-process write as bezier_clock, under its own
                        // particle_wallpaper_name key.
                        context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).edit().putString("particle_wallpaper_name", name).commit();
                        ArgumentUtils.setParticleBackground(context, particleBackgroundPath);
                        ArgumentUtils.setLiveWallpaper(context, ParticleWallpaperServices.class);
                        return;
                    }
                    showProgressDialog();
                    startDownload(url, localSavePath, localPath, zip, new x_2(this, item, 3, false));
                    return;

                case "xperiaz02":
                    // The three Xperia branches use the particle pattern (absolute path for the
                    // check, relative path for the setter) but write no preference.
                    absoluteBackgroundPath = KKStoreTabHostActivity.storageRootPath + File.separator + item.backgroundPath;
                    final String wave2BackgroundPath = item.backgroundPath;
                    File wave2File = new File(absoluteBackgroundPath);
                    if (wave2File.exists()) {
                        ArgumentUtils.setXperiaZ02Background(context, wave2BackgroundPath);
                        ArgumentUtils.setLiveWallpaper(context, XperiaZ02WallpaperServices.class);
                        return;
                    }
                    showProgressDialog();
                    startDownload(url, localSavePath, localPath, zip, new RippleOrZ02ApplyRunnable(this, item, 1));
                    return;

                case "xperiaz01":
                    absoluteBackgroundPath = KKStoreTabHostActivity.storageRootPath + File.separator + item.backgroundPath;
                    final String wave1BackgroundPath = item.backgroundPath;
                    File wave1File = new File(absoluteBackgroundPath);
                    if (wave1File.exists()) {
                        ArgumentUtils.setXperiaZ01Background(context, wave1BackgroundPath);
                        ArgumentUtils.setLiveWallpaper(context, XperiaZ01WallpaperServices.class);
                        return;
                    }
                    showProgressDialog();
                    startDownload(url, localSavePath, localPath, zip, new q0_2(this, item, 6, false));
                    return;

                case "xperiaz03":
                    absoluteBackgroundPath = KKStoreTabHostActivity.storageRootPath + File.separator + item.backgroundPath;
                    final String wave3BackgroundPath = item.backgroundPath;
                    File wave3File = new File(absoluteBackgroundPath);
                    if (wave3File.exists()) {
                        ArgumentUtils.setXperiaZ03Background(context, wave3BackgroundPath);
                        ArgumentUtils.setLiveWallpaper(context, XperiaZ03WallpaperServices.class);
                        return;
                    }
                    showProgressDialog();
                    startDownload(url, localSavePath, localPath, zip, new BezierOrZ03ApplyRunnable(this, item, 1));
                    return;

                case "space":
                    // Only the zip's presence is checked, not the extracted folder; wallpaperDir,
                    // the folder named after the item, is what setSpaceWallpaperPath receives.
                    File spaceZipFile = new File(item.zipPath);
                    String localDir = item.wallpaperDir;
                    if (spaceZipFile.exists()) {
                        ArgumentUtils.setSpaceWallpaperPath(context, localDir);
                        ArgumentUtils.setLiveWallpaper(context, SpaceWallpaperServices.class);
                        return;
                    }
                    showProgressDialog();
                    startDownload(url, localSavePath, localPath, zip, new HypnoClockOrSpaceApplyRunnable(this, item, 1));
                    return;
                default:
                    break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself; the Pager also
        // receives this adapter.
        return new Pager(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.livewallpaper_list_item, viewGroup, false));
    }
}
