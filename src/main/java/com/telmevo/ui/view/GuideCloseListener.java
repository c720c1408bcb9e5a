package com.telmevo.ui.view;

import android.view.View;

import com.telmevo.ui.util.PrefsHelper;

/** Closes the guide for good: it is no longer shown at start. */
class GuideCloseListener implements View.OnClickListener {

	private final GuideView view;

	GuideCloseListener(GuideView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setVisibility(View.GONE);
		// The file name and key must match, spelling included, wherever this flag is read.
		new PrefsHelper(view.getContext(), "config").putBoolean("frist_login", false);
	}

}
