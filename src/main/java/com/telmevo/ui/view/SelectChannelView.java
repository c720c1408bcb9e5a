/*
 * Runs a channel-picker overlay that pages through the channels of one channel type, with a status
 * strip for clock, network type, battery level, the channel name and a source count. setChannels
 * fills the adapter, pager and labels from a ChannelInfo, and onShow only refreshes the status
 * strip once that has been done. Each choice leaves through the ViewEventListener as an event
 * (channel changed, change source, settings) and then the view hides itself. The battery receiver
 * lives from attach to detach, and statusRunnable is posted on show and removed on hide.
 */
package com.telmevo.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevo.ui.adapter.ChannelPagerAdapter;
import com.telmevo.ui.config.EventType;
import com.telmevo.ui.listener.ViewEventListener;
import com.telmevo.ui.util.NetworkUtil;
import com.telmevo.ui.model.ChannelInfo;
import com.telmevo.ui.view.page.IconPageIndicator;
import com.iflyor.gm.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectChannelView extends KeyTimeoutView implements
		AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener {

	private ViewPager viewPager;

	private IconPageIndicator pageIndicator;

	private ChannelPagerAdapter channelAdapter;

	private TextView nameText;

	private TextView srcText;

	private TextView timeText;

	private ImageView netTypeIcon;

	private ImageView batteryIcon;

	private View srcRightView;

	private BroadcastReceiver batteryReceiver;

	private IntentFilter batteryFilter;

	/**
	 * Stays null until setChannels gets a non-null channel; onShow skips the status strip while it
	 * is null, and setChanelSrc reads it without a null check.
	 */
	private ChannelInfo channelInfo;

	Handler handler = new Handler();
	/**
	 * Posted in onShow and removed there first and again in onHide, so a show while one post is
	 * pending does not add a second one from this class.
	 */
	Runnable statusRunnable = new StatusRunnable(this);

	private ViewEventListener viewEventListener;

	private View settingView;

	TextView speedText;
	/**
	 * Reset to TrafficStats' total received bytes in onShow just before statusRunnable is posted,
	 * so its first run has a fresh starting count.
	 */
	long lastRxBytes = 0;

	public SelectChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_selectchannel_new,
				this);

		nameText = (TextView) findViewById(R.id.selectchannel_new_name);
		srcText = (TextView) findViewById(R.id.selectchannel_new_src);
		speedText = (TextView) findViewById(R.id.selectchannel_new_speed);
		srcRightView = findViewById(R.id.selectchannel_new_src_right);
		settingView = findViewById(R.id.selectchannel_new_setting);
		timeText = (TextView) findViewById(R.id.selectchannel_new_time);
		netTypeIcon = (ImageView) findViewById(R.id.selectchannel_new_nettype);
		batteryIcon = (ImageView) findViewById(R.id.selectchannel_new_battery);
		viewPager = (ViewPager) findViewById(R.id.selectchannel_new_viewpager);
		pageIndicator = (IconPageIndicator) findViewById(R.id.selectchannel_new_iconpage);
		viewPager.setOnKeyListener(new PagerKeyListener(this));
		viewPager.setOnTouchListener(new PagerTouchListener(this));

		// The adapter gets this view plus the select and click callbacks, so the channel pages it
		// builds report back here.
		channelAdapter = new ChannelPagerAdapter(this,
				new ChannelSelectCallback(this), new ChannelClickCallback(this));

		viewPager
				.setOnPageChangeListener(new PagerPageChangeListener(this));
		viewPager.setAdapter(channelAdapter);

		srcRightView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		setOnTouchListener(this);

	}

	/**
	 * Starts at 1; onShow maps 1 to 7 to their own battery icon and any other value to the first
	 * one.
	 */
	int batteryLevel = 1;

	/**
	 * Called from onAttachedToWindow and paired with the unregister in onDetachedFromWindow, which
	 * reuses the batteryReceiver field created here.
	 */
	private void registerBatteryReceiver() {
		batteryReceiver = new BatteryStatusReceiver(this);
		batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// 注册监听电池状态的广播
		getContext().registerReceiver(batteryReceiver, batteryFilter);

	}

	@Override
	protected void onShow(int keyCode, KeyEvent event) {

		if (viewEventListener != null) {
			viewEventListener.onViewEvent(this,
					EventType.TYPE_SHOW_SELECTVIEW, null);
		}

		// Without a channel only the show event is sent; focus, clock, icons and the status
		// runnable are left as they were.
		if (channelInfo != null) {

			viewPager.requestFocus();
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String time = sdf.format(date);

			timeText.setText(time);

			// Three net type codes each pick their own icon; any other code hides the icon but
			// keeps its space (INVISIBLE, not GONE).
			int netType = NetworkUtil.getNetType(getContext());

			switch (netType) {
			case 4:
				netTypeIcon.setVisibility(View.VISIBLE);
				netTypeIcon.setImageResource(R.drawable.wifi_icon);
				break;
			case 1:
				netTypeIcon.setVisibility(View.VISIBLE);
				netTypeIcon.setImageResource(R.drawable.morenliuliang_icon);
				break;
			case 0:
				netTypeIcon.setVisibility(View.VISIBLE);
				netTypeIcon.setImageResource(R.drawable.wuwangluo_icon);
				break;
			default:
				netTypeIcon.setVisibility(View.INVISIBLE);
				break;

			}

			switch (batteryLevel) {
			case 1:
				batteryIcon.setImageResource(R.drawable.dianliang_01);
				break;
			case 2:
				batteryIcon.setImageResource(R.drawable.dianliang_02);
				break;
			case 3:
				batteryIcon.setImageResource(R.drawable.dianliang_03);
				break;
			case 4:
				batteryIcon.setImageResource(R.drawable.dianliang_04);
				break;
			case 5:
				batteryIcon.setImageResource(R.drawable.dianliang_05);
				break;
			case 6:
				batteryIcon.setImageResource(R.drawable.dianliang_06);
				break;
			case 7:
				batteryIcon.setImageResource(R.drawable.dianliang_07);
				break;
			default:
				batteryIcon.setImageResource(R.drawable.dianliang_01);
				break;
			}

			// Removing before posting keeps a single pending run when the view is shown again
			// while already running.
			handler.removeCallbacks(statusRunnable);
			lastRxBytes = TrafficStats.getTotalRxBytes();
			handler.post(statusRunnable);
		}

	}

	@Override
	protected boolean isInterceptKey(int keyCode, KeyEvent event) {

		return keyCode == KeyEvent.KEYCODE_DPAD_UP
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
	}

	@Override
	protected void onHide() {
		super.onHide();
		handler.removeCallbacks(statusRunnable);
	}

	@Override
	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Keys go straight to the pager; a NullPointerException from it is logged and the key is
		// reported as not handled.
		boolean handled = false;
		try {
			handled = viewPager.onKeyDown(keyCode, event);
		} catch (NullPointerException e) {

			Log.e("SelectChannelView", "NullPointerException");

		}

		return handled;

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerBatteryReceiver();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(batteryReceiver);
	}

	@Override
	public void onClick(View v) {
		// The source and setting buttons send their event and close the view; a click on any other
		// view wired here only restarts the hide timeout.
		switch (v.getId()) {

		case R.id.selectchannel_new_src_right:
			if (viewEventListener != null) {
				viewEventListener.onViewEvent(this, EventType.TYPE_CHANGE_SRC_1, null);
			}
			setVisibility(View.GONE);
			break;

		case R.id.selectchannel_new_setting:
			if (viewEventListener != null) {
				viewEventListener.onViewEvent(this,
						EventType.TYPE_SETTING, null);
			}
			setVisibility(View.GONE);
			break;

		default:
			restartTimeout();
			break;
		}

	}

	/**
	 * Needs setChannels to have run. With 3 sources, index 2 shows "源 2/3"; index 0 or 4 leaves
	 * the text unchanged, and only an empty source list forces "源 0/0".
	 */
	public void setChanelSrc(int srcIndex) {
		if (srcIndex > 0 && srcIndex <= channelInfo.getChannelSrc().size()) {
			srcText.setText("源 " + srcIndex + "/"
					+ channelInfo.getChannelSrc().size());
		} else if (channelInfo.getChannelSrc().size() <= 0) {
			srcText.setText("源 0/0");
		}
	}

	public void setChannels(ChannelInfo channel) {

		if (channel == null) {
			Log.e("setChannels", "channelInfo == null");
			return;
		}

		channelInfo = channel;
		// The adapter switches to the channel's type and is refreshed before the indicator is
		// bound, so the indicator sees the new page count.
		channelAdapter
				.setChannelType(channelInfo.getType(), viewPager);
		channelAdapter.refresh();
		pageIndicator.setViewPager(viewPager);
		// Integer division gives the page: with a PAGE_SIZE of 8, index 17 opens page 2.
		int position = channelInfo.getIndexInType();

		// 每页8个频道
		viewPager.setCurrentItem(position / ChannelPagerAdapter.PAGE_SIZE);
		nameText.setText(channelInfo.getChannelName());
		// The label always starts at the first source; setChanelSrc moves it later.
		if (channelInfo.getChannelSrc().size() > 0) {
			srcText.setText("源 1/" + channelInfo.getChannelSrc().size());
		}else{
			srcText.setText("源 0/0");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The channel comes from the clicked item's key_item_data tag; with no tag no event is
		// sent, but the view still closes.
		ChannelInfo channel = (ChannelInfo) view
				.getTag(R.id.key_item_data);
		if (viewEventListener != null && channel != null) {
			viewEventListener.onViewEvent(this,
					EventType.TYPE_CHANNEL_CHANGED, channel);
		}
		setVisibility(View.GONE);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true consumes every touch on this view, so touches never reach views
		// underneath.
		return true;
	}

	public void setOnViewEventListener(ViewEventListener viewEventListener) {
		this.viewEventListener = viewEventListener;
	}

}
