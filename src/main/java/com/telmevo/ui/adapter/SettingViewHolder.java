package com.telmevo.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.iflyor.gm.mobile.R;

/** The views of one settings item. */
public class SettingViewHolder {

	private final TextView title;
	private final View value;
	private final View check;

	/**
	 * Built only inside this package; other code gets it from the item's tag.
	 */
	SettingViewHolder(View item) {
		title = (TextView) item.findViewById(R.id.item_setting_title);
		value = item.findViewById(R.id.item_setting_value);
		check = item.findViewById(R.id.item_setting_check);
	}

	public TextView titleView() {
		return title;
	}

	/** The box around the title, highlighted while the item is selected. */
	public View valueView() {
		return value;
	}

	public View checkView() {
		return check;
	}

}
