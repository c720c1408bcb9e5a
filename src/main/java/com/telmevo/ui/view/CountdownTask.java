package com.telmevo.ui.view;

import android.view.View;

import com.telmevo.ui.config.EventType;
import com.iflyor.gm.mobile.R;

/** Counts the error view down once a second; at 0 it hides the view and reports the timeout. */
class CountdownTask implements Runnable {

	private static final int[] timeIcons = { R.drawable.time_1,
			R.drawable.time_2, R.drawable.time_3, R.drawable.time_4,
			R.drawable.time_5 };

	private final ErrorView view;

	CountdownTask(ErrorView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// The count is decremented before use. From 5 the next tick shows timeIcons[3], which is
		// time_4. A start above 6 would index past the five icons.
		if (--view.countdown > 0) {
			view.okButton.setBackgroundResource(timeIcons[view.countdown - 1]);
			view.postDelayed(this, 1000);
		} else {
			view.setVisibility(View.GONE);
			if (view.viewEventListener != null) {
				view.viewEventListener.onViewEvent(view,
						EventType.TYPE_ERROR_TIMEOUT, null);
			}
		}
	}

}
