/*
 * Applies pinch-zoom gestures to a TransformSetImageView by scaling its shared image matrix around
 * the gesture's focus point and then redrawing the view.
 */
package app.theme.listeners;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	public final TransformSetImageView imageView;

	public ImageScaleListener(TransformSetImageView imageView)
	{
		this.imageView = imageView;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector scaleGestureDetector)
	{

		// Each factor is relative to the previous event, so scaling the existing matrix compounds
		// them: 1.1 and then 1.1 gives 1.21 overall.
		this.imageView.imageMatrix.postScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
		this.imageView.setImageMatrix(this.imageView.imageMatrix);
		this.imageView.invalidate();

		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector)
	{

	}
}
