/*
 * Fills a horizontal row with one square icon per pager page; a page is marked through the
 * selected state, which each icon's state-list drawable shows in the marked colour.
 */
package com.telmevo.ui.view.page;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** One icon per page of a ViewPager; the current page's icon is marked. */
public class IconPageIndicator extends LinearLayout {

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The pager's adapter must already be set; old icons are removed first.
	 */
	public void setViewPager(ViewPager pager) {
		removeAllViews();
		// Ten dp in pixels: at density 1.5, 15 px icons with 7 px margins.
		int size = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(markDrawable(0xFF3AE428, 0xFF9E9E9E));
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, size / 2, size / 2, size / 2);
			addView(icon, lp);
		}
		setCurrentItem(pager.getCurrentItem());
	}

	public void setCurrentItem(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == page);
		}
	}

	/** A plain colour that changes while the view is selected. */
	public static Drawable markDrawable(int selectedColor, int color) {
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(selectedColor));
		// Added after the selected state because a state list takes the first match and an empty
		// set matches every state.
		d.addState(new int[0], new ColorDrawable(color));
		return d;
	}

}
