package com.telmevo.ui.view;

import android.view.KeyEvent;
import android.view.View;

/** Keys on the channel pages keep the list up. */
class PagerKeyListener implements View.OnKeyListener {

	private final SelectChannelView view;

	PagerKeyListener(SelectChannelView view) {
		this.view = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		view.restartTimeout();
		// Returning false lets the pager still handle the key after the restart.
		return false;
	}

}
