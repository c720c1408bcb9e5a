/*
 * Keeps the channel list up and its page indicator in step as the pager changes page; the scroll
 * callbacks do nothing.
 */
package com.telmevo.ui.view;

import android.support.v4.view.ViewPager;

import com.telmevo.ui.view.page.IconPageIndicator;
import com.iflyor.gm.mobile.R;

/** A new channel page keeps the list up and moves the page indicator. */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

	private final SelectChannelView view;

	PagerPageChangeListener(SelectChannelView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		// The indicator is looked up by id among the list's own views on each page change.
		view.restartTimeout();
		((IconPageIndicator) view.findViewById(R.id.selectchannel_new_iconpage))
				.setCurrentItem(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
