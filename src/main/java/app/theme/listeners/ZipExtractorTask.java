/*
 * AsyncTask with two modes fixed by the constructor. In mode 1 (path constructor) it extracts a
 * zip archive into an output directory on a background thread, skipping entries whose canonical
 * path leaves that directory. On success it broadcasts the theme-uninstalled action and then the
 * theme-installed action. In mode 0 (activity constructor) onPreExecute takes the bitmap shown in
 * the activity. The background step scales it, applies it as wallpaper for targetType and caches
 * its source. The payload and zipFile fields change meaning with the mode.
 */
package app.theme.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import display.ScreenConfig;
import util.AppUtils;
import helpers.ExtractFileStream;
import wallpaper.WallpaperUtil;

public final class ZipExtractorTask extends AsyncTask
{
    /**
     * 0 applies a wallpaper and 1 extracts an archive; every switch in the task branches on this
     * value.
     */
    public final int mode;
    /**
     * Used only in mode 0: the value 3 applies the wallpaper with target 1 and then target 2, and
     * any other value is passed through unchanged.
     */
    public int targetType = 0;
	public final Activity activity;
	/**
	 * Holds the archive File in mode 1 and the application context in mode 0.
	 */
	public final Object zipFile;
	/**
	 * Holds the output directory File in mode 1 and, after onPreExecute, the displayed Bitmap in
	 * mode 0.
	 */
	public Object payload;
	
	/**
	 * The output directory is created at construction; a mkdirs failure is only logged. The
	 * context must be an Activity, or the cast throws.
	 */
	public ZipExtractorTask(Context context, String zipPath, String outputPath)
	{
	    this.mode = 1;
	    zipFile = new File(zipPath);
	    this.payload = new File(outputPath);
	    File outputDir = (File)this.payload;
	    if ((!outputDir.exists()) && (!outputDir.mkdirs()))
	    {
	      Log.e("ZipExtractorTaskUtil", "Failed to make directories:" + outputDir.getAbsolutePath());
	    }
	    this.activity = ((Activity)context);
	}
	/**
	 * Static bridge to the protected publishProgress, letting code outside the task report
	 * progress for it.
	 */
	public static void forwardProgress(ZipExtractorTask task,
                                       Object[] values)
	{
	  task.publishProgress(values);
	}
	
  private final void reset() {}
  
  /**
   * Copies in 8192-byte chunks and returns the byte count. For example, 20000 bytes are read as
   * 8192, 8192 and 3616, giving 20000. An IOException is printed and the count so far is returned.
   * Both streams, including the caller's output, are closed in every case.
   */
  public static int copyStream(InputStream input, ExtractFileStream output)
  {
	 byte[] data = new byte[8192];
	 BufferedInputStream bufferedinputstream = new BufferedInputStream(input, 8192);
	 BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(output, 8192);
	 int total = 0;
	 try
	{
	    int count;
	    
	    while ((count = bufferedinputstream.read(data, 0, 8192)) != -1)
	    {
	    	bufferedoutputstream.write(data, 0, count);
	    	total += count;
	    }
	    bufferedoutputstream.flush();
	}	
	catch (IOException e)
	{
		e.printStackTrace();
	}
	finally
	{
		try {
			bufferedoutputstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			bufferedinputstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	return total;
 }
 
  /**
   * Sums the uncompressed sizes of all entries, skipping entries that report an unknown size of
   * -1. Sizes 100, -1 and 50 give 150.
   */
  public static long totalSize(ZipFile zip)
  {
    long l = 0L;
	Enumeration<?> enumeration = zip.entries();
	while (enumeration.hasMoreElements()) {
	  ZipEntry entry = (ZipEntry)enumeration.nextElement();
	  if (entry.getSize() >= 0L) {
	    l += entry.getSize();
	  }
	}
	return l;
  }

  @Override
  public final Object doInBackground(Object[] params) {
    switch (this.mode){
      case 0: {
        WallpaperSetActivity wallpaperSetActivity = (WallpaperSetActivity)this.activity;
        try
        {
          // The width is doubled: a 1080x2340 screen gives a 2160x2340 target.
          PointF size = new PointF(ScreenConfig.screenWidth * 2, ScreenConfig.screenHeight);
          Bitmap bitmap = WallpaperUtil.scaleBitmap((Bitmap) this.payload, size);
          WallpaperUtil.prepare(wallpaperSetActivity);
          if (this.targetType == 3) {
            WallpaperUtil.setWallpaper(wallpaperSetActivity, bitmap, size, 1);
            WallpaperUtil.setWallpaper(wallpaperSetActivity, bitmap, size, 2);
          } else {
            WallpaperUtil.setWallpaper(wallpaperSetActivity, bitmap, size, this.targetType);
          }
          // Message 1002 is sent after the wallpaper is set; the general exception path sends 1001
          // instead.
          if (wallpaperSetActivity.helper != null) {
            wallpaperSetActivity.helper.sendEmptyMessage(1002);
          }
          // A source URI takes precedence over wallpaperData when caching.
          if (wallpaperSetActivity.wallpaperUri != null) {
            WallpaperSetActivity.cacheWallpaperFile(wallpaperSetActivity, wallpaperSetActivity.wallpaperUri);
          } else if (wallpaperSetActivity.wallpaperData != null) {
            WallpaperSetActivity.saveBitmapToCache(bitmap, wallpaperSetActivity.wallpaperData.path);
          }
          return Boolean.valueOf(true);
        }
        catch (OutOfMemoryError e)
        {
          // An out-of-memory failure requests garbage collection and returns false without sending
          // a message.
          System.gc();
          e.printStackTrace();
          return Boolean.valueOf(false);
        }
        catch (IOException e)
        {
          e.printStackTrace();
          return Boolean.valueOf(false);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          wallpaperSetActivity.helper.sendEmptyMessage(1001);
          return Boolean.valueOf(false);
        }
      }
      default: {
        File archive = (File)zipFile;
        long extracted = 0L;
        ZipFile zip = null;
        try
        {
          zip = new ZipFile(archive);
          long total = totalSize(zip);
          // The first progress value is 0 and the second is the total size cast to int.
          publishProgress(new Integer[] { Integer.valueOf(0), Integer.valueOf((int)total) });
          Enumeration<? extends ZipEntry> entries = zip.entries();
          while (entries.hasMoreElements())
          {
            ZipEntry entry = (ZipEntry)entries.nextElement();
            File outputDir = (File)this.payload;
            File entryFile = new File(outputDir, entry.getName());
            try
            {
              // Canonical paths resolve "..", so an entry named "../x" lands outside the output
              // directory. The trailing separator keeps a sibling such as /out2 from passing as a
              // child of /out.
              String canonicalPath = entryFile.getCanonicalPath();
              // entries that would land outside the output directory are skipped
              if (!canonicalPath.startsWith(outputDir.getCanonicalPath() + File.separator)) {
                throw new SecurityException("Found Zip Path Traversal Vulnerability with " + canonicalPath);
              }
            }
            catch (SecurityException e)
            {
              // The SecurityException is caught right away, so the throw only moves on to the next
              // entry.
              continue;
            }
            if (!entry.isDirectory())
            {
              // Parent directories are created here because a file entry can come before, or
              // without, its directory entry.
              if (!entryFile.getParentFile().exists()) {
                entryFile.getParentFile().mkdirs();
              }
              InputStream entryStream = zip.getInputStream(entry);
              ExtractFileStream extractFileStream = new ExtractFileStream(this, entryFile);
              // Byte counts only from file entries; directory entries add nothing. An entry
              // copied short of its size was not written, and fails the extraction.
              int copied = copyStream(entryStream, extractFileStream);
              extractFileStream.close();
              // An entry whose size is recorded as -1 never matches here.
              if (copied != entry.getSize()) {
                throw new IOException("Failed to extract " + entry.getName());
              }
              extracted += copied;
            }
          }
        }
        catch (ZipException e)
        {
          e.printStackTrace();
          extracted = -1L;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          extracted = -1L;
        }
        catch (IllegalArgumentException e)
        {
          extracted = -1L;
          try
          {
            MobclickAgent.reportError(this.activity, "zip格式转换有问题 " + zip.getName());
            if (archive.exists()) {
              AppUtils.deleteFile(archive.getAbsolutePath());
            }
          }
          catch (Exception reportException)
          {
            reportException.printStackTrace();
          }
          e.printStackTrace();
        }
        finally
        {
          // The archive is closed on every path, including the failure paths.
          if (zip != null) {
            try
            {
              zip.close();
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
          }
        }
        // Returns the bytes extracted, or -1 when the archive could not be read or an entry not
        // written.
        return Long.valueOf(extracted);
      }
    }
  }

  @Override
  public final void onPostExecute(Object result) {
    File outputDir;
    Activity activity;
    Intent installedIntent;
    switch (this.mode){
      case 0:
        super.onPostExecute((Boolean)result);
        break;
      default:

        outputDir = (File)this.payload;
        // The rename runs whether or not extraction succeeded: "My%20Theme" becomes "My Theme".
        // The payload still points at the old name.
        if (outputDir.getName().contains("%20"))
        {
          String fixedName = outputDir.getName().replace("%20", " ");
          File renamedDir = new File(outputDir.getParent(), fixedName);
          outputDir.renameTo(renamedDir);
        }
        activity = this.activity;
        // In mode 1 the result is the Long from doInBackground, and -1 marks a failure.
        if (!isCancelled() && (Long) result >= 0)
        {
          // The uninstalled broadcast is sent before the installed one, and both are limited to
          // this app's package. Neither is sent if the task was cancelled or the extraction failed.
          Intent uninstalledIntent = new Intent();
          uninstalledIntent.setAction("com.welrovan.themeaction_uninstalled_theme");
          uninstalledIntent.setPackage(activity.getPackageName());
          activity.sendBroadcast(uninstalledIntent);
          installedIntent = new Intent();
          installedIntent.setAction("com.welrovan.themeaction_installed_theme");
          installedIntent.setPackage(activity.getPackageName());
          activity.sendBroadcast(installedIntent);
        }
        break;

    }
  }

  @Override
  public final void onPreExecute() {
    switch(this.mode){
      case 0:
        super.onPreExecute();
        WallpaperSetActivity wallpaperSetActivity = (WallpaperSetActivity) this.activity;
        // A wait indicator is shown. If the image's drawable is not a BitmapDrawable, the error is
        // printed and payload stays null.
        wallpaperSetActivity.findViewById(R.id.watting).setVisibility(View.VISIBLE);
        try {
          Drawable drawable = wallpaperSetActivity.imageView.getDrawable();
          this.payload = ((BitmapDrawable) drawable).getBitmap();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onProgressUpdate(Object[] values) {
    switch(this.mode){
      // Extraction progress is dropped here; mode 0 falls through to the base class.
      case 1:
        // extraction progress is not shown
        break;
      default:
        super.onProgressUpdate(values);
    }
  }

  /**
   * Mode 0 constructor: the zipFile slot carries the application context, and payload is filled
   * later by onPreExecute.
   */
  public ZipExtractorTask(WallpaperSetActivity wallpaperSetActivity, Context applicationContext, int targetType) {
    this.mode = 0;
    this.activity = wallpaperSetActivity;
    this.payload = null;
    this.zipFile = applicationContext;
    this.targetType = targetType;
  }
}
