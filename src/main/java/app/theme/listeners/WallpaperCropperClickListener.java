/*
 * Button handler for the wallpaper cropper screen: mode 0 shows a toast with the pixel size of the
 * source picture, preferring the original bitmap over the cached one, and returns without a toast
 * when neither exists.
 */
package app.theme.listeners;

import android.view.View;
import android.widget.Toast;

import com.welrovan.theme.store.WallpaperCropperActivity;

import app.anim.StringMathUtils;
import util.AppUtils;

public final class WallpaperCropperClickListener implements View.OnClickListener
{
	public final int mode;
	public final WallpaperCropperActivity activity;

	public WallpaperCropperClickListener(WallpaperCropperActivity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (this.mode)
		{
			case 0:
			{
				int width, hight;
				if (this.activity.originalBitmap != null)
				{
					width = this.activity.originalBitmap.getWidth();
					hight = this.activity.originalBitmap.getHeight();
				}
				else
				{
					if (this.activity.cachedBitmap == null)
					{
						return;
					}
					width = this.activity.cachedBitmap.getWidth();
					hight = this.activity.cachedBitmap.getHeight();
				}
				// For a 1080 by 1920 picture the toast text is built from 1080 and 1920, width
				// first, with the prefix and the separator shown.
				AppUtils.makeToast(activity, Toast.LENGTH_SHORT, StringMathUtils.joinWithInts(width, hight, "Wallpaper resolution: ", " x ")).show();
				break;

			}

			// Any mode other than 0 resets the cropper to the original bitmap (an online picture's is
			// the downloaded one).
			default:
			{
				this.activity.cropImageView.setSourceBitmap(this.activity.originalBitmap != null ? this.activity.originalBitmap : this.activity.cachedBitmap);
				break;
			}
		}

	}
}
