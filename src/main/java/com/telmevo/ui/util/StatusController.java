package com.telmevo.ui.util;

import android.view.View;

import com.telmevo.ui.view.ChangeSrcView;
import com.telmevo.ui.view.ErrorView;

/**
 * 播放状态显示: the loading overlay (ChangeSrcView) and the error view.
 */
public class StatusController {

	private final ErrorView errorView;

	private final ChangeSrcView changeSrcView;

	// Cleared on exit: from then on nothing is shown.
	private boolean running = true;

	public StatusController(ErrorView errorView, ChangeSrcView changeSrcView) {
		this.errorView = errorView;
		this.changeSrcView = changeSrcView;
	}

	/**
	 * false shows the loading overlay, true hides it.
	 */
	public void setActive(boolean active) {
		// Hiding always happens. Showing happens only while running, so the overlay cannot come
		// back after exit.
		if (active || running)
			changeSrcView.setVisibility(active ? View.GONE : View.VISIBLE);
	}

	public void setSourceProgress(int i, int n) {
		changeSrcView.setSourceProgress(i, n);
	}

	public void setProgress(int percent) {
		changeSrcView.setProgress(percent);
	}

	public void showMessage(String text) {
		// The overlay is hidden in every case. The error view appears only while running.
		changeSrcView.setVisibility(View.GONE);
		if (running) {
			errorView.setErrorMsg(text);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	public void reset() {
		// Hides both views whether or not the controller is running.
		changeSrcView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
}
