package com.telmevo.ui.view;

import android.view.View;

import java.util.TimerTask;

/**
 * Ticks once a second on the lock view's timer thread; after a few idle seconds without a touch it
 * hides the lock icon on the UI thread.
 */
class LockTimerTask extends TimerTask {

	private static final int IDLE_SECONDS = 3;

	private final LockView view;

	private final Runnable hideIcon = new HideIcon();

	LockTimerTask(LockView view) {
		this.view = view;
	}

	@Override
	public void run() {
		synchronized (view) {
			// A touch since the last tick starts the count again.
			if (!view.autoHide) {
				view.autoHide = true;
				view.idleSeconds = 0;
				return;
			}
			// Fires on the third idle tick only. Later ticks go past 3 and post nothing until a
			// touch resets the count.
			if (++view.idleSeconds != IDLE_SECONDS) {
				return;
			}
		}
		// Posted outside the lock, because the icon may only change on the UI thread.
		view.post(hideIcon);
	}

	class HideIcon implements Runnable {
		@Override
		public void run() {
			view.lockIcon.setVisibility(View.GONE);
		}
	}

}
