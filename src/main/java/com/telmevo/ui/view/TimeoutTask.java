package com.telmevo.ui.view;

import android.view.View;

/** Hides a KeyTimeoutView when its live time has passed. */
class TimeoutTask implements Runnable {

	private final KeyTimeoutView view;

	TimeoutTask(KeyTimeoutView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Goes through the override, so the pending timeout is cleared and onHide runs.
		view.setVisibility(View.GONE);
	}

}
