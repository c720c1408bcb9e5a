/*
 * Hands the guide view's page list to the generic list-backed pager adapter.
 */
package com.telmevo.ui.view;

import com.telmevo.ui.adapter.ViewListPagerAdapter;

/** Pages of the guide. */
class GuidePagerAdapter extends ViewListPagerAdapter {

	GuidePagerAdapter(GuideView view) {
		super(view.pages);
	}

}
