package com.telmevo.ui.view;

import android.view.View;

import com.telmevo.ui.config.EventType;

/** Toggles the lock; while locked the view holds every touch and the panels are closed. */
class LockClickListener implements View.OnClickListener {

	private final LockView view;

	LockClickListener(LockView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.locked = !view.locked;
		view.lockIcon.setSelected(view.locked);
		// The click counts as a touch, so the icon stays up a few seconds more.
		synchronized (view) {
			// Guarded by the view, because the timer thread reads and resets this flag under the
			// same lock.
			view.autoHide = false;
		}
		// Locking reports TYPE_LOCK_YES. Unlocking reports nothing.
		if (view.locked && view.eventListener != null) {
			view.eventListener.onViewEvent(view, EventType.TYPE_LOCK_YES, null);
		}
	}

}
