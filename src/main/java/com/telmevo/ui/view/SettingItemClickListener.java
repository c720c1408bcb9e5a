package com.telmevo.ui.view;

import android.view.View;

/** A clicked menu item becomes the selected one and is confirmed. */
class SettingItemClickListener implements View.OnClickListener {

	private final SettingView view;

	SettingItemClickListener(SettingView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Deselect before itemIndex changes, or the old item keeps its highlight.
		view.deselectCurrentItem();
		view.itemIndex = view.listView.indexOfChild(v);
		view.selectCurrentItem();
		view.confirmCurrentItem();
	}

}
