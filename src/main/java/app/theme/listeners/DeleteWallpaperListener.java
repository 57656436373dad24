/*
 * Deletes the files behind one wallpaper entry once the user confirms the delete dialog, then
 * reloads the owner view's wallpaper list and refreshes its adapter. A "normal" entry uses the
 * view's tag as a base name: the image under three extensions and a .png thumbnail are removed
 * through AppUtils. Any other entry loses its thumbnail and then either a video's .jpg and .mp4
 * files, or a live wallpaper directory and its .zip, under the app's external files directory.
 */
package app.theme.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.theme.store.MineWallpaperView;

import java.io.File;

import app.anim.StringMathUtils;
import util.AppUtils;

public final class DeleteWallpaperListener implements DialogInterface.OnClickListener {
  /**
   * The entry and the pressed view are captured when the dialog is built, so the delete acts on
   * the item that was long-pressed even if the list changes later.
   */
  public final WallpaperEntry item;
  public final View view;
  public final MineWallpaperLongClickListener owner;

  public DeleteWallpaperListener(MineWallpaperLongClickListener owner, WallpaperEntry item, View view) {
    this.owner = owner;
    this.item = item;
    this.view = view;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    WallpaperEntry item = this.item;
    View view = this.view;
    // Normal Wallpaper
    if(item.type.equals("normal")){
      String str = view.getTag().toString();
      AppUtils.deleteWallpaper(str + ".jpg");
      AppUtils.deleteWallpaper(str + ".png");
      AppUtils.deleteWallpaper(str + ".jpeg");
      AppUtils.deleteThumbnail(str + ".png");
    }else{
      AppUtils.deleteThumbnail(view.getTag().toString() + ".png");
      Context context = this.owner.wallpaperView.getContext();
      String type = item.type;
      String name = item.name;
      // getExternalFilesDir returns null when shared storage is unavailable; in that case only the
      // thumbnail is removed, but the list below is still reloaded.
      File externalFilesDir = context.getExternalFilesDir(null);
      if (externalFilesDir != null) {
        // Any non-normal type other than the video type is handled as a live wallpaper.
        if (type.equals("type_video_wallpaper")) {
          StringBuilder sb = new StringBuilder();
          sb.append(externalFilesDir.getPath());
          String separator = File.separator;
          sb.append(separator);
          sb.append("VideoWallpaper");
          sb.append(separator);
          sb.append(name);
          sb.append(".jpg");
          String thumbPath = sb.toString();
          StringBuilder videoBuilder = new StringBuilder();
          videoBuilder.append(externalFilesDir.getPath());
          videoBuilder.append(separator);
          videoBuilder.append("VideoWallpaper");
          videoBuilder.append(separator);
          videoBuilder.append(name);
          videoBuilder.append(".mp4");
          String videoPath = videoBuilder.toString();
          File file = new File(thumbPath);
          File videoFile = new File(videoPath);
          if (file.exists()) {
            file.delete();
          }
          if (videoFile.exists()) {
            videoFile.delete();
          }
        }else{
          String livePath = externalFilesDir.getPath() + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + name;
          File liveDir = new File(livePath);
          if (liveDir.exists()) {
            // The directory's direct files are removed first, because File.delete does not remove
            // a non-empty directory.
            for (File file : liveDir.listFiles()) {
              file.delete();
            }
            liveDir.delete();
          }
          File zipFile = new File(StringMathUtils.concatTwo(livePath, ".zip"));
          if (zipFile.exists()) {
            zipFile.delete();
          }
        }
      }
    }

    // Every branch ends here: the list is rebuilt from storage rather than edited in place, so the
    // grid shows whatever files remain.
    MineWallpaperView mineWallpaperView = this.owner.wallpaperView;
    mineWallpaperView.wallpaperList = AppUtils.getWallpaperList();
    mineWallpaperView.wallpaperItems = MineWallpaperView.buildWallpaperItems(mineWallpaperView.wallpaperList);
    mineWallpaperView.adapter.notifyDataSetChanged();
  }
}
