/*
 * Loading overlay that shows a channel's name, which source out of how many is in use, a buffer
 * percentage and a speed line. Becoming visible starts both loading animations, resets the buffer
 * text and posts SpeedUpdater, with lastRxBytes set to the device's current total of received
 * bytes. Becoming hidden stops the animations and removes the updater.
 */
package com.telmevo.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.TrafficStats;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevo.ui.model.ChannelInfo;
import com.iflyor.gm.mobile.R;

public class ChangeSrcView extends FrameLayout {

	private ImageView loadingSrc, loadingCur;

	private AnimationDrawable loadingSrcAnim, loadingCurAnim;

	private TextView srcText, curText, bufferText;

	TextView speedText;

	public ChangeSrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_changesrc, this);

		loadingSrc = (ImageView) findViewById(R.id.loading);
		// The layout's loading images must hold AnimationDrawables, or these casts fail.
		loadingSrcAnim = (AnimationDrawable) loadingSrc.getDrawable();

		loadingCur = (ImageView) findViewById(R.id.loading_1);
		loadingCurAnim = (AnimationDrawable) loadingCur.getDrawable();

		srcText = (TextView) findViewById(R.id.changesrc_src);
		curText = (TextView) findViewById(R.id.changesrc_cur);
		speedText = (TextView) findViewById(R.id.changesrc_speed);
		bufferText = (TextView) findViewById(R.id.changesrc_buffer);

		// A new View starts VISIBLE, so this call gets past the same-state check in the override
		// below and really hides the view.
		setVisibility(View.GONE);
	}

	public void setSourceProgress(int index, int count) {
		// Source index of count, for example "源 3/5" from (3, 5).
		String str = String.format("源 %d/%d", index, count);
		srcText.setText(str);
	}

	public void setChannelInfo(ChannelInfo channelInfo) {
		curText.setText(channelInfo.getChannelName() + "频道加载中……");
		// Resets the counter to the first source, or shows "源 0/0" when the channel has no
		// sources.
		int size = channelInfo.getChannelSrc().size();
		if (size > 0) {
			srcText.setText("源 1/" + channelInfo.getChannelSrc().size());
		} else {
			srcText.setText("源 0/0");
		}
	}

	/**
	 * 更新缓冲进度
	 */
	public void setProgress(int progress) {
		// A negative value keeps the previous text. Values above 100 are shown as 100, so 130
		// gives "(100%)".
		if (progress < 0) {
			return;
		}
		progress = progress > 100 ? 100 : progress;
		String str = String.format("(%d%%)", progress);
		bufferText.setText(str);
	}

	Runnable speedUpdater = new SpeedUpdater(this);

	long lastRxBytes = 0;

	@Override
	public void setVisibility(int visibility) {
		// Returning early on a repeated call stops the animations and the speed updater from being
		// restarted while the view is already in that state.
		if (getVisibility() == visibility) {
			return;
		}

		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			loadingSrcAnim.start();
			loadingCurAnim.start();

			// 速度显示
			removeCallbacks(speedUpdater);

			// When the platform reports UNSUPPORTED, the baseline is set to 0.
			lastRxBytes = TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED ? 0
					: TrafficStats.getTotalRxBytes();

			post(speedUpdater);

			// UI
			bufferText.setText("(0%)");
		} else {
			loadingSrcAnim.stop();
			loadingCurAnim.stop();
			removeCallbacks(speedUpdater);
		}
	}

}
