package com.telmevo.ui.view;

import android.view.View;
import android.widget.AdapterView;

/** A picked channel item goes to the list, which reports the channel change. */
public class ChannelClickCallback implements AdapterView.OnItemClickListener {

	private final SelectChannelView view;

	ChannelClickCallback(SelectChannelView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		// All arguments pass through unchanged, so the list alone decides what the pick does.
		view.onItemClick(parent, item, position, id);
	}

}
