/*
 * Adapter for one grid page of channels. Each item shows the channel number and name and carries
 * its ChannelInfo as a tag under key_item_data. An item gets a blue background when its channel
 * name equals the text of the list's selectchannel_new_name title.
 */
package com.telmevo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmevo.ui.model.ChannelInfo;
import com.iflyor.gm.mobile.R;

import java.util.List;

/** The channel items of one page; the channel the list shows is marked. */
class ChannelGridAdapter extends BaseAdapter {

	private final View listView;
	private final List<ChannelInfo> infos;

	ChannelGridAdapter(View listView, List<ChannelInfo> infos) {
		this.listView = listView;
		// The list is kept as given, not copied.
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused; its texts, tag and background are all set again below, so
		// nothing from its earlier channel remains.
		View item = convertView != null ? convertView : LayoutInflater.from(
				parent.getContext()).inflate(R.layout.item_channel, parent, false);
		ChannelInfo info = infos.get(position);
		((TextView) item.findViewById(R.id.item_channel_num)).setText(info.getChannelNumStr());
		((TextView) item.findViewById(R.id.item_channel_name)).setText(info.getChannelName());
		item.setTag(R.id.key_item_data, info);
		// The list's title holds the name of the channel playing.
		CharSequence current = ((TextView) listView.findViewById(R.id.selectchannel_new_name)).getText();
		// contentEquals compares characters, because the title text is a CharSequence that need
		// not be a String; a mismatch sets 0, transparent.
		item.setBackgroundColor(info.getChannelName().contentEquals(current) ? 0xFF1E5AA0 : 0);
		return item;
	}

}
