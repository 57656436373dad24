/*
 * Image-load target for the wallpaper cropper: when a bitmap arrives, it picks a wallpaper type
 * from the picture's shape, stores the bitmap as the cached one, shows it in the crop view and
 * hides the progress bar. If the drawable holds no bitmap, the cropper closes with a time-out
 * toast.
 */
package app.theme.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import targets.ImageLoadTarget;
import util.AppUtils;

public final class WallpaperCropperTarget extends ImageLoadTarget
{
	public final WallpaperCropperActivity activity;

	public WallpaperCropperTarget(WallpaperCropperActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResourceReady(Object resource)
	{
		Drawable drawable = (Drawable)resource;
		if (drawable instanceof BitmapDrawable)
		{
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			if (bitmap != null)
			{
				float ratio = (float)bitmap.getWidth() / (float)bitmap.getHeight();
				// Pictures narrower than about 2:3 select the static-scroll button and all others
				// the scroll button; a 1080 x 1920 image has a ratio of 0.5625, so it gets static
				// scroll.
				RadioButton button = ratio < 0.667F ? this.activity.staticScrollButton : this.activity.scrollTypeButton;
				button.setChecked(true);
				this.activity.cachedBitmap = bitmap;
				this.activity.cropImageView.setSourceBitmap(bitmap);
				this.activity.findViewById(R.id.progressBar1).setVisibility(View.GONE);
			}
			else
			{
				this.activity.finish();
				AppUtils.makeToast(this.activity, Toast.LENGTH_LONG, "Ooops! Time Out,try agian please!").show();
			}
		}

	}

	@Override
	public final void onLoadCleared(Drawable drawable)
	{
	}
}
