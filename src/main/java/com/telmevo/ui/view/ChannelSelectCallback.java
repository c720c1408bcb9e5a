/*
 * Forwards selection moves in the channel grid to the list's timeout restart, so the list stays up
 * while the user browses.
 */
package com.telmevo.ui.view;

import android.view.View;
import android.widget.AdapterView;

/** Moving over the channel items keeps the list up. */
public class ChannelSelectCallback implements AdapterView.OnItemSelectedListener {

	private final SelectChannelView view;

	ChannelSelectCallback(SelectChannelView view) {
		this.view = view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
		view.restartTimeout();
	}

	/**
	 * Losing the selection does not restart the timeout.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
