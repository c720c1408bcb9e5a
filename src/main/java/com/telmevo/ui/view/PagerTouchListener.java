package com.telmevo.ui.view;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the channel pages keep the list up. */
class PagerTouchListener implements View.OnTouchListener {

	private final SelectChannelView view;

	PagerTouchListener(SelectChannelView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.restartTimeout();
		// Returning false leaves the touch to the pager, so pages still swipe.
		return false;
	}

}
