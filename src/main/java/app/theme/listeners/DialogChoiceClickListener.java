/*
 * Handles a choice in a dialog, acting by mode: mode 0 saves the cropped wallpaper, mode 1 starts
 * a ZipExtractorTask for a wallpaper set, and any other mode opens the system overlay-permission
 * screen. The type of target must match the mode, or the casts throw ClassCastException.
 */
package app.theme.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;

import app.sidebar.click.ActionClickListener;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import overlay.OverlayPermissionHelper;

public final class DialogChoiceClickListener implements DialogInterface.OnClickListener
{
	public final Object target;
	public final int mode;

	public DialogChoiceClickListener(Object target, int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		switch (this.mode)
		{
			case 0:
			{
				int targetType;
				// The list position becomes a type from 1 to 3 that is passed to the task: item 0
				// gives 1, item 1 gives 2, and any other item gives 3.
				if (which == 0)
				{
					targetType = 1;
				}
				else if (which == 1)
				{
					targetType = 2;
				}
				else
					targetType = 3;

				// In this mode the target is an ActionClickListener whose own target is the
				// cropper activity, passed as both task arguments.
				WallpaperSaveTask wallpaperSaveTask = new WallpaperSaveTask((WallpaperCropperActivity) ((ActionClickListener) target).target, ((WallpaperCropperActivity) ((ActionClickListener) target).target), targetType);
				// The thread pool lets the task run alongside other AsyncTasks instead of waiting
				// in the default serial queue.
				wallpaperSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				break;
			}

			case 1:
			{
				int targetType;
				if (which == 0)
				{
					targetType = 1;
				}
				else if (which == 1)
				{
					targetType = 2;
				}
				else
					targetType = 3;

				ZipExtractorTask wallpaperSetTask = new ZipExtractorTask((WallpaperSetActivity)this.target,  ((WallpaperSetActivity)this.target), targetType);
				wallpaperSetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				break;
			}

			default:
			{
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ((OverlayPermissionHelper) this.target).context.getPackageName()));
				((OverlayPermissionHelper) this.target).context.startActivity(intent);
				dialogInterface.dismiss();
			}

		}

	}
}
