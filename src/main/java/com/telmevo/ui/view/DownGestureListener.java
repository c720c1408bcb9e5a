package com.telmevo.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A downward fling on the group column moves to the previous group, as the label above does. */
class DownGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final SettingView view;

	DownGestureListener(SettingView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only a mostly vertical fling counts. velocityY is positive downward and must exceed the
		// sideways speed.
		if (velocityY > Math.abs(velocityX)) {
			view.onClick(view.upView);
		}
		return true;
	}

}
