package com.telmevo.ui.view;

import android.view.MotionEvent;
import android.view.View;

/** Touches between the menu items keep the menu up. */
class SettingListTouchListener implements View.OnTouchListener {

	private final SettingView view;

	SettingListTouchListener(SettingView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.restartTimeout();
		// Returning false keeps normal touch handling; only the timeout is restarted.
		return false;
	}

}
