package com.telmevo.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** An upward fling on the group column moves to the next group, as the label below does. */
class UpGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final SettingView view;

	UpGestureListener(SettingView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// velocityY is negative upward. The fling must be faster vertically than sideways.
		if (-velocityY > Math.abs(velocityX)) {
			view.onClick(view.downView);
		}
		return true;
	}

}
