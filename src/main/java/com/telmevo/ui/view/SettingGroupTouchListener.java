package com.telmevo.ui.view;

import android.view.MotionEvent;
import android.view.View;

/** Feeds touches on the group column to the fling detectors and keeps the menu up. */
class SettingGroupTouchListener implements View.OnTouchListener {

	private final SettingView view;

	SettingGroupTouchListener(SettingView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.restartTimeout();
		// Both detectors see every event, and each acts only on its own fling direction.
		view.upGestureDetector.onTouchEvent(event);
		view.downGestureDetector.onTouchEvent(event);
		return true;
	}

}
