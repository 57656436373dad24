/*
 * Gesture listener for a RippleView: taps are consumed without any action, and a long press plays
 * the ripple at the touch point and then reports a click with true.
 */
package app.theme.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrovan.theme.store.RippleView;

public final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener
{
	public final RippleView rippleView;

	public RippleGestureListener(RippleView rippleView)
	{
		this.rippleView = rippleView;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent motionEvent)
	{
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent motionEvent)
	{
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent motionEvent)
	{
		super.onLongPress(motionEvent);
		this.rippleView.animateRipple(motionEvent);
		this.rippleView.notifyClick(true);
	}
}
