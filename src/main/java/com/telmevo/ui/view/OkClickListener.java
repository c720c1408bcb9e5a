package com.telmevo.ui.view;

import android.view.View;

import com.telmevo.ui.config.EventType;

/** OK on the error view: hides it and reports the confirmation. */
class OkClickListener implements View.OnClickListener {

	private final ErrorView view;

	OkClickListener(ErrorView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The view is hidden before the listener runs, so a listener that shows a new error is not
		// undone.
		view.setVisibility(View.GONE);
		if (view.viewEventListener != null) {
			view.viewEventListener.onViewEvent(view, EventType.TYPE_ERROR_OK, null);
		}
	}

}
