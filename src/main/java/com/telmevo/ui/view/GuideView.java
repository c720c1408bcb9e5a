/*
 * Three-page image guide in a ViewPager, served by a GuidePagerAdapter that is given this view.
 * The pages are built in code from the guide_1 to guide_3 drawables. A close button uses
 * GuideCloseListener and takes focus when the view is created. Every real change of visibility
 * sends the pager back to the first page.
 */
package com.telmevo.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iflyor.gm.mobile.R;

import java.util.ArrayList;

public class GuideView extends FrameLayout {

	ArrayList<View> pages;

	private ViewPager viewPager;

	private OnClickListener closeListener = new GuideCloseListener(this);

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_guide, this);

		pages = new ArrayList<View>();
		pages.add(createPage(context, R.drawable.guide_1));
		pages.add(createPage(context, R.drawable.guide_2));
		pages.add(createPage(context, R.drawable.guide_3));

		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new GuidePagerAdapter(this));

		Button b = (Button) findViewById(R.id.btn_close_guide);
		b.setOnClickListener(closeListener);
		b.requestFocus();
	}

	private ImageView createPage(Context context, int id) {
		ImageView iv = new ImageView(context);
		// CENTER_INSIDE shrinks an image to fit but never enlarges it.
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv.setImageResource(id);
		return iv;
	}

	@Override
	public void setVisibility(int visibility) {
		if (getVisibility() == visibility) {
			return;
		}
		super.setVisibility(visibility);
		viewPager.setCurrentItem(0);
	}

}
