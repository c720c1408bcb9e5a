/*
 * PagerAdapter over a list of ready-made views. The key for each position is the view itself: it
 * is added to the container when the pager needs it and removed when the pager drops it.
 */
package com.telmevo.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A pager over a list of ready-made page views. */
public class ViewListPagerAdapter extends PagerAdapter {

	/**
	 * Subclasses refill this list, and the pager has to be told of the change, as
	 * ChannelPagerAdapter does by setting the adapter again.
	 */
	protected final List<View> pages;

	public ViewListPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		// Identity works because instantiateItem returns the page view itself as the key.
		return v == object;
	}

}
