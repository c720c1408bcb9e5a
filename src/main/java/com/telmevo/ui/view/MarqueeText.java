/*
 * TextView that always reports itself as focused and ignores focus changes. A TextView runs its
 * marquee only while focused, so this keeps the text scrolling even when another view holds the
 * real focus.
 */
package com.telmevo.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终视为获得焦点的文本控件，提供滚动字幕功能
 * 
 */
public class MarqueeText extends TextView {

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeText(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public MarqueeText(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	/**
	 * The empty body skips TextView's own focus-change handling, so losing real focus does not
	 * stop the scrolling.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
	}

}
