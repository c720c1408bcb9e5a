package com.telmevo.ui.view;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the menu keep it up and stay in it. */
class SettingTouchListener implements View.OnTouchListener {

	private final SettingView view;

	SettingTouchListener(SettingView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.restartTimeout();
		// Returning true consumes the touch, so nothing behind the menu gets it.
		return true;
	}

}
