/*
 * Receives the result of an image load for one of two activities, chosen by mode. In mode 0 a
 * loaded bitmap becomes the background of a ThemeApplyActivity; in any other mode the
 * WallpaperSetActivity's progress bar is hidden once the resource arrives. A failed load changes
 * nothing in either mode.
 */
package app.theme.listeners;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import loading.LoadCallback;
import util.AppUtils;

public final class ThemePreviewLoadCallback implements LoadCallback
{
	public final AppCompatActivity activity;
	public final int mode;

	public ThemePreviewLoadCallback(AppCompatActivity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onLoadFailed()
	{
		switch (mode)
		{
			case 0:
			{
				break;
			}

			default:
			{
				break;
			}
		}
	}

	@Override
	public final void onResourceReady(Object resource)
	{
		switch (mode)
		{
			case 0:
			{
				Drawable res = (Drawable) resource;
				// Any other kind of drawable is ignored, leaving the background as it was.
				if (res instanceof BitmapDrawable)
				{
					AppUtils.applyBitmap(((BitmapDrawable)res).getBitmap(), ((ThemeApplyActivity)activity).backgroundView);
				}
				break;
			}

			default:
			{
				((WallpaperSetActivity)activity).progressBar.setVisibility(View.GONE);
			}
		}
	}

	private void reset()
	{
		switch (mode)
		{
			case 0:
			{
				break;
			}

			default:
			{
				break;
			}
		}
	}

	private void release()
	{
		switch (mode)
		{
			case 0:
			{
				break;
			}

			default:
			{
				break;
			}
		}
	}
}
