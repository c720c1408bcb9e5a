/*
 * Builds item views for one settings group from a list of SettingParam. Each call inflates a fresh
 * item, tags it under key_item_viewhold with a SettingViewHolder, and sets the parameter name as
 * title and a mark drawable as the box background. The check is visible only at markedSlot.
 */
package com.telmevo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmevo.ui.model.SettingParam;
import com.telmevo.ui.view.page.IconPageIndicator;
import com.iflyor.gm.mobile.R;

import java.util.ArrayList;
import java.util.List;

/** Builds the item views of one settings group; the marked slot shows the check. */
public class SettingAdapter {

	/**
	 * Empty until setData, so getCount is 0 before then.
	 */
	private List<SettingParam> params = new ArrayList<SettingParam>();

	/**
	 * -1 matches no position, so no check shows until setData supplies a slot.
	 */
	private int markedSlot = -1;

	public void setData(List<SettingParam> params, int markedSlot) {
		// Kept as given, not copied.
		this.params = params;
		this.markedSlot = markedSlot;
	}

	public int getCount() {
		return params.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View item = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_setting, parent, false);
		SettingViewHolder holder = new SettingViewHolder(item);
		item.setTag(R.id.key_item_viewhold, holder);
		holder.titleView().setText(params.get(position).getParamName());
		holder.valueView().setBackgroundDrawable(
				IconPageIndicator.markDrawable(0xFF1E5AA0, 0x00000000));
		holder.checkView().setVisibility(
				position == markedSlot ? View.VISIBLE : View.INVISIBLE);
		return item;
	}

}
