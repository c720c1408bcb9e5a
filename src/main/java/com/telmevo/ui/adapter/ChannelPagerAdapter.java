/*
 * Pager adapter that shows one ChannelType's channels in grid pages of PAGE_SIZE items.
 * setChannelType must be called before refresh. refresh rebuilds every page from the type's
 * current list and attaches this adapter to the pager. All grids share the same selection and
 * click callbacks.
 */
package com.telmevo.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.telmevo.ui.model.ChannelInfo;
import com.telmevo.ui.model.ChannelType;
import com.telmevo.ui.view.ChannelClickCallback;
import com.telmevo.ui.view.ChannelSelectCallback;
import com.telmevo.ui.view.MyGridView;
import com.telmevo.ui.view.SelectChannelView;

import java.util.ArrayList;
import java.util.List;

/** The channels of one type in pages of eight, each page a grid. */
public class ChannelPagerAdapter extends ViewListPagerAdapter {

	/**
	 * Eight per page, shown as two rows of four through setNumColumns(PAGE_SIZE / 2).
	 */
	public static final int PAGE_SIZE = 8;

	private final SelectChannelView view;
	private final ChannelSelectCallback selectCallback;
	private final ChannelClickCallback clickCallback;

	private ChannelType channelType;
	private ViewPager viewPager;

	public ChannelPagerAdapter(SelectChannelView view,
			ChannelSelectCallback selectCallback, ChannelClickCallback clickCallback) {
		// Starts with an empty page list, so getCount is 0 until refresh fills it.
		super(new ArrayList<View>());
		this.view = view;
		this.selectCallback = selectCallback;
		this.clickCallback = clickCallback;
	}

	public void setChannelType(ChannelType channelType, ViewPager viewPager) {
		this.channelType = channelType;
		this.viewPager = viewPager;
	}

	/** Builds the pages again and hands them to the pager, which drops its old pages. */
	public void refresh() {
		pages.clear();
		List<ChannelInfo> infos = channelType.getChannelInfos();
		// Example: 19 channels give pages starting at 0, 8 and 16, and min caps the last page at
		// items 16 to 18; an empty list gives no pages.
		for (int i = 0; i < infos.size(); i += PAGE_SIZE) {
			MyGridView grid = new MyGridView(view.getContext());
			grid.setNumColumns(PAGE_SIZE / 2);
			grid.setAdapter(new ChannelGridAdapter(view,
					infos.subList(i, Math.min(i + PAGE_SIZE, infos.size()))));
			grid.setOnItemSelectedListener(selectCallback);
			grid.setOnItemClickListener(clickCallback);
			pages.add(grid);
		}
		viewPager.setAdapter(this);
	}

}
