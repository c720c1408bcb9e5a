package com.telmevo.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telmevo.ui.config.EventType;

/**
 * Touches on the player screen: a tap opens the channel list, a vertical scroll steps the
 * brightness (left half) or the volume (right half), a horizontal fling plays the next or
 * previous channel.
 */
final class GestureCallback extends GestureDetector.SimpleOnGestureListener {

	// Scroll distance in pixels for one step.
	private static final float STEP = 40;

	private final PlayerActivity activity;

	private float scrolled;

	GestureCallback(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Each gesture starts at zero, so distance left over from the last gesture is not carried
		// over.
		scrolled = 0;
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		activity.selectChannelView.show(true);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// e1 can be null; mostly horizontal scrolls are left to onFling.
		if (e1 == null || Math.abs(distanceY) <= Math.abs(distanceX))
			return false;
		// Whole steps are taken and the remainder kept: 95 px gives 2 steps with 15 left, and -95
		// px gives -2 with -15 left.
		scrolled += distanceY;
		int steps = (int) (scrolled / STEP);
		scrolled -= steps * STEP;
		// The side comes from where the gesture began, not from where the finger is now.
		boolean left = e1.getX() < activity.displayMetrics.widthPixels / 2;
		for (int i = Math.abs(steps); i > 0; i--) {
			if (left)
				activity.brightView.shiftBright(Integer.signum(steps));
			else
				activity.volView.adjustVolume(Integer.signum(steps));
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Without a current channel there is nothing to switch from, and mostly vertical flings
		// are ignored.
		if (activity.channelInfo == null
				|| Math.abs(velocityX) <= Math.abs(velocityY))
			return false;
		// A left fling (negative velocityX) plays the next channel, a right fling the previous
		// one.
		activity.onViewEvent(null, EventType.TYPE_CHANNEL_CHANGED,
				velocityX < 0 ? activity.channelInfo.getNext()
						: activity.channelInfo.getPre());
		return true;
	}
}
