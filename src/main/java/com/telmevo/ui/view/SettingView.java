/*
 * Runs a settings menu: a column of five text views for choosing a setting group from
 * AppConfig.groups, and a LinearLayout of that group's parameters built row by row from
 * SettingAdapter. groupIndex names the current group and itemIndex the highlighted row; left and
 * right move the row, up and down or clicks slide the groups by one, and the outer views page by
 * two. Each move is allowed only while slideState equals groupCount and starts one of four
 * five-view animation sets, all sharing animationEndListener. Confirming a row stores the choice
 * for groups 0 and 1 in the "setting" preferences, sends the parameter's event to the listener,
 * and hides the menu.
 */
package com.telmevo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevo.ui.adapter.SettingAdapter;
import com.telmevo.ui.adapter.SettingViewHolder;
import com.telmevo.ui.config.AppConfig;
import com.telmevo.ui.listener.ViewEventListener;
import com.telmevo.ui.util.PrefsHelper;
import com.telmevo.ui.model.SettingGroup;
import com.telmevo.ui.model.SettingParam;
import com.iflyor.gm.mobile.R;

public class SettingView extends KeyTimeoutView implements View.OnClickListener {

	/**
	 * Doubles as the idle value of slideState.
	 */
	private static final int groupCount = AppConfig.groups.length;
	private ViewEventListener viewEventListener;
	/**
	 * Equal to groupCount when no slide is running; every slide or page sets it to 0 and refuses
	 * to start again until it is set back to groupCount.
	 */
	int slideState = groupCount;
	private View typeView;

	TextView upUpView;
	TextView upView;
	TextView middleView;

	TextView downView;
	TextView downDownView;
	/**
	 * Starts at 2, so AppConfig.groups needs at least three entries or the constructor's
	 * setCurrentGroup call fails.
	 */
	int groupIndex = 2;
	/**
	 * The highlighted row in listView; handleKeyDown wraps it within the child count.
	 */
	int itemIndex = 0;
	GestureDetector upGestureDetector = new GestureDetector(
			new UpGestureListener(this));
	GestureDetector downGestureDetector = new GestureDetector(
			new DownGestureListener(this));
	private SettingAdapter settingAdapter;
	LinearLayout listView;

	private PrefsHelper prefs;
	/**
	 * sizeIndex is the checked row of groups[1] and decodeIndex that of groups[0]; both are read
	 * from prefs here and written back in confirmCurrentItem.
	 */
	private int sizeIndex;
	private int decodeIndex;

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_setting, this);

		setOnTouchListener(new SettingTouchListener(this));
		prefs = new PrefsHelper(context, "setting");
		sizeIndex = prefs.getInt("setting_size");

		decodeIndex = prefs.getInt("setting_decode");
		
		

		typeView = findViewById(R.id.setting_type);
		typeView.setOnTouchListener(new SettingGroupTouchListener(this));
		upUpView = (TextView) findViewById(R.id.setting_upup);
		upView = (TextView) findViewById(R.id.setting_up);
		middleView = (TextView) findViewById(R.id.setting_middle);
		downView = (TextView) findViewById(R.id.setting_down);
		downDownView = (TextView) findViewById(R.id.setting_downdown);

		upUpView.setOnClickListener(this);
		upView.setOnClickListener(this);
		downView.setOnClickListener(this);
		downDownView.setOnClickListener(this);

		listView = (LinearLayout) findViewById(R.id.setting_listview);
		listView.setOnTouchListener(new SettingListTouchListener(this));

		settingAdapter = new SettingAdapter();

		// Builds the rows of the starting group before any animation exists; the rest of the
		// constructor only prepares animations.
		setCurrentGroup(AppConfig.groups[groupIndex]);

		// Up and down slides use setting_up and setting_down, while paging forward and back uses
		// setting_upup and setting_downdown, with one Animation object per text view in each set.
		nextAnimUpUp = AnimationUtils.loadAnimation(context, R.anim.setting_up);
		nextAnimUp = AnimationUtils.loadAnimation(context, R.anim.setting_up);
		nextAnimMiddle = AnimationUtils.loadAnimation(context, R.anim.setting_up);
		nextAnimDown = AnimationUtils.loadAnimation(context, R.anim.setting_up);
		nextAnimDownDown = AnimationUtils.loadAnimation(context, R.anim.setting_up);

		prevAnimUpUp = AnimationUtils.loadAnimation(context, R.anim.setting_down);
		prevAnimUp = AnimationUtils.loadAnimation(context, R.anim.setting_down);
		prevAnimMiddle = AnimationUtils.loadAnimation(context, R.anim.setting_down);
		prevAnimDown = AnimationUtils.loadAnimation(context, R.anim.setting_down);
		prevAnimDownDown = AnimationUtils.loadAnimation(context, R.anim.setting_down);
		
		
		
		pageAnimUpUp = AnimationUtils.loadAnimation(context, R.anim.setting_upup);
		pageAnimUp = AnimationUtils.loadAnimation(context, R.anim.setting_upup);
		pageAnimMiddle = AnimationUtils.loadAnimation(context, R.anim.setting_upup);
		pageAnimDown = AnimationUtils.loadAnimation(context, R.anim.setting_upup);
		pageAnimDownDown = AnimationUtils.loadAnimation(context, R.anim.setting_upup);
		
		backAnimUpUp = AnimationUtils.loadAnimation(context, R.anim.setting_downdown);
		backAnimUp = AnimationUtils.loadAnimation(context, R.anim.setting_downdown);
		backAnimMiddle = AnimationUtils.loadAnimation(context, R.anim.setting_downdown);
		backAnimDown = AnimationUtils.loadAnimation(context, R.anim.setting_downdown);
		backAnimDownDown = AnimationUtils.loadAnimation(context, R.anim.setting_downdown);
		
		
		// All twenty animations report to the same listener, whatever the direction.
		pageAnimUpUp.setAnimationListener(animationEndListener);
		pageAnimUp.setAnimationListener(animationEndListener);
		pageAnimMiddle.setAnimationListener(animationEndListener);
		pageAnimDown.setAnimationListener(animationEndListener);
		pageAnimDownDown.setAnimationListener(animationEndListener);
		
		nextAnimUpUp.setAnimationListener(animationEndListener);
		nextAnimUp.setAnimationListener(animationEndListener);
		nextAnimMiddle.setAnimationListener(animationEndListener);
		nextAnimDown.setAnimationListener(animationEndListener);
		nextAnimDownDown.setAnimationListener(animationEndListener);
		
		
		prevAnimUpUp.setAnimationListener(animationEndListener);
		prevAnimUp.setAnimationListener(animationEndListener);
		prevAnimMiddle.setAnimationListener(animationEndListener);
		prevAnimDown.setAnimationListener(animationEndListener);
		prevAnimDownDown.setAnimationListener(animationEndListener);
		
		
		backAnimUpUp.setAnimationListener(animationEndListener);
		backAnimUp.setAnimationListener(animationEndListener);
		backAnimMiddle.setAnimationListener(animationEndListener);
		backAnimDown.setAnimationListener(animationEndListener);
		backAnimDownDown.setAnimationListener(animationEndListener);
		
	}

	Animation nextAnimUpUp;
	Animation nextAnimUp;
	Animation nextAnimMiddle;
	Animation nextAnimDown;
	Animation nextAnimDownDown;

	Animation prevAnimUpUp;
	Animation prevAnimUp;
	Animation prevAnimMiddle;
	Animation prevAnimDown;
	Animation prevAnimDownDown;
	
	
	Animation pageAnimUpUp;
	Animation pageAnimUp;
	Animation pageAnimMiddle;
	Animation pageAnimDown;
	Animation pageAnimDownDown;
	
	
	Animation backAnimUpUp;
	Animation backAnimUp;
	Animation backAnimMiddle;
	Animation backAnimDown;
	Animation backAnimDownDown;

	private Animation.AnimationListener animationEndListener = new AnimationEndListener(
			this);

	/**
	 * The row to highlight when a group is shown: the stored choice for groups[1] or groups[0],
	 * else row 0.
	 */
	private int groupDefaultIndex(SettingGroup selectedGroup) {
		int result = 0;
		if (AppConfig.groups.length > 1
				&& selectedGroup == AppConfig.groups[1]) {
			result = sizeIndex;
		}else if (AppConfig.groups.length > 0
				&& selectedGroup == AppConfig.groups[0]) {
			result = decodeIndex;
		}
		return result;
	}
	

	/**
	 * Same lookup as groupDefaultIndex but gives -1 for groups without a stored choice; this value
	 * goes to SettingAdapter.setData.
	 */
	private int groupSlotIndex(SettingGroup selectedGroup) {
		int result = -1;
		if (AppConfig.groups.length > 1
				&& selectedGroup == AppConfig.groups[1]) {
			result = sizeIndex;
		} else if (AppConfig.groups.length > 0
				&& selectedGroup == AppConfig.groups[0]) {
			result = decodeIndex;
		}
		return result;
	}

	/**
	 * 点击具体的参数选项
	 * */

	private View.OnClickListener itemClickListener = new SettingItemClickListener(this);

	@Override
	protected boolean isInterceptKey(int keyCode, KeyEvent event) {
		// MENU is the only key this view claims through isInterceptKey.
		return keyCode == KeyEvent.KEYCODE_MENU;
	}

	// The highlighted item takes the key focus, so ENTER confirms it.
	@Override
	protected void onShow(int keyCode, KeyEvent event) {
		selectCurrentItem();
	}
	
	@Override
	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Any key not listed below returns false and is left for other handlers.
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			deselectCurrentItem();
			// Post-decrement compares the old value: with 4 rows, LEFT from row 0 wraps to row 3.
			if (itemIndex-- == 0) {
				itemIndex = listView.getChildCount() - 1;
			}
			selectCurrentItem();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			deselectCurrentItem();
			// With 4 rows, RIGHT from row 3 compares 3 with 3 and wraps to row 0.
			if (itemIndex++ == listView.getChildCount() - 1) {
				itemIndex = 0;
			}
			selectCurrentItem();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			slidePrevious();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			slideNext();
			break;


		case KeyEvent.KEYCODE_ENTER:
			confirmCurrentItem();
			break;
		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		// Every click restarts the timeout first, including clicks on views without a case here.
		restartTimeout();
		switch (v.getId()) {

		case R.id.setting_up:
			slidePrevious();
			break;

		case R.id.setting_down:
			slideNext();
			break;
		case R.id.setting_upup:
			pageBackward();
			break;

		case R.id.setting_downdown:
			pageForward();
			break;

		default:
			break;
		}

	}

	private void pageForward() {
		if (slideState == groupCount) {
			slideState = 0;
			// Moves two groups and wraps using both possible overshoots: with 5 groups, index 4
			// becomes 6 and then 1, and index 3 becomes 5 and then 0.
			groupIndex +=2;
			if (groupIndex == AppConfig.groups.length) {
				groupIndex = 0;
			} else if (groupIndex == AppConfig.groups.length + 1) {
				groupIndex = 1;
			}
			upUpView.startAnimation(pageAnimUpUp);
			upView.startAnimation(pageAnimUp);
			middleView.startAnimation(pageAnimMiddle);
			downView.startAnimation(pageAnimDown);
			downDownView.startAnimation(pageAnimDownDown);
		}
	}

	private void pageBackward() {
		if (slideState == groupCount) {
			slideState = 0;
			// With 5 groups, index 0 becomes -2 and then 3, and index 1 becomes -1 and then 4.
			groupIndex -=2;
			if (groupIndex == -1) {
				groupIndex = AppConfig.groups.length - 1;
			} else if (groupIndex == -2) {
				groupIndex = AppConfig.groups.length - 2;
			}
			upUpView.startAnimation(backAnimUpUp);
			upView.startAnimation(backAnimUp);
			middleView.startAnimation(backAnimMiddle);
			downView.startAnimation(backAnimDown);
			downDownView.startAnimation(backAnimDownDown);
		}
	}

	private void slideNext() {
		if (slideState == groupCount) {
			slideState = 0;
			// Post-increment compares the old index, so the last group wraps to 0.
			if (groupIndex++ == AppConfig.groups.length - 1) {
				groupIndex = 0;
			}
			upUpView.startAnimation(nextAnimUpUp);
			upView.startAnimation(nextAnimUp);
			middleView.startAnimation(nextAnimMiddle);
			downView.startAnimation(nextAnimDown);
			downDownView.startAnimation(nextAnimDownDown);
		}
	}

	private void slidePrevious() {
		if (slideState == groupCount) {
			slideState = 0;
			// Post-decrement compares the old index, so group 0 wraps to the last group.
			if (groupIndex-- == 0) {
				groupIndex = AppConfig.groups.length - 1;
			}
			upUpView.startAnimation(prevAnimUpUp);
			upView.startAnimation(prevAnimUp);
			middleView.startAnimation(prevAnimMiddle);
			downView.startAnimation(prevAnimDown);
			downDownView.startAnimation(prevAnimDownDown);
		}
	}

	final void confirmCurrentItem() {
		// Uses groupIndex as it stands now, while listView holds the rows of the group built last
		// by setCurrentGroup.
		SettingGroup selectedGroup = AppConfig.groups[groupIndex];

		// A row index past the group's parameter list is only printed; nothing is stored and the
		// menu stays open.
		if (itemIndex < selectedGroup.getParams().size()) {
			View itemView = listView.getChildAt(itemIndex);

			boolean fire = true;
			// For groups[1] the check mark moves from the stored row to this one, and the new row
			// is saved under "setting_size"; the old sizeIndex must still be a valid child index.
			if (AppConfig.groups.length > 1
					&& selectedGroup == AppConfig.groups[1]) {
				((SettingViewHolder) listView.getChildAt(sizeIndex).getTag(
						R.id.key_item_viewhold)).checkView().setVisibility(
						View.INVISIBLE);
				sizeIndex = itemIndex;
				prefs.putInt("setting_size", sizeIndex);
				((SettingViewHolder) itemView.getTag(R.id.key_item_viewhold))
						.checkView().setVisibility(View.VISIBLE);
			} else if (AppConfig.groups.length > 3
					&& selectedGroup == AppConfig.groups[3]) {
				

				// For groups[3] the row's key_item_time tag holds the time of its last accepted
				// confirm. Confirming at t, then at t+3000 ms, gives 3000, which is not over 5000,
				// so no event is sent and the time stays t; a confirm at t+6000 is accepted. A tag
				// that is not a Long leaves fire true.
				Object ts = listView.getChildAt(itemIndex).getTag(
						R.id.key_item_time);

				long now = System.currentTimeMillis();

				// 5秒内重复点击同一项不再触发事件
				if (ts == null) {
					fire = true;
				} else {
					try {
						long delt = (now - (Long) ts);
						fire = delt > 5 * 1000;
					} catch (Exception e) {
					}

				}

				// The timestamp moves only when the event fires, so the 5-second window counts
				// from the last accepted confirm.
				if (fire) {
					listView.getChildAt(itemIndex).setTag(R.id.key_item_time,
							now);
				}

			}else if (AppConfig.groups.length > 0
					&& selectedGroup == AppConfig.groups[0]) {
				((SettingViewHolder) listView.getChildAt(decodeIndex).getTag(
						R.id.key_item_viewhold)).checkView().setVisibility(
						View.INVISIBLE);
				// Same check-mark move for groups[0], saved under "setting_decode".
				decodeIndex = itemIndex;
				prefs.putInt("setting_decode", decodeIndex);
				((SettingViewHolder) itemView.getTag(R.id.key_item_viewhold))
						.checkView().setVisibility(View.VISIBLE);
			}

			SettingParam selectedParam = selectedGroup.getParams().get(itemIndex);
			System.out.println("event:" + selectedParam.getEvent());
			// Only the groups[3] branch can clear fire; every other group always sends its event
			// when a listener is set.
			if (viewEventListener != null && fire) {
				viewEventListener.onViewEvent(this,
						selectedParam.getEvent(), selectedParam);
			}

			// The menu closes even when the groups[3] window blocks the event.
			setVisibility(View.GONE);

		} else {
			System.out.println(AppConfig.groups[groupIndex] + " param:"
					+ itemIndex);
		}
	}

	/**
	 * Bounds check against the child count only; a negative itemIndex is not caught here.
	 */
	final void selectCurrentItem() {
		if (itemIndex < listView.getChildCount()) {
			View itemView = listView.getChildAt(itemIndex);
			SettingViewHolder holder = (SettingViewHolder) itemView
					.getTag(R.id.key_item_viewhold);
			itemView.requestFocus();
			holder.titleView().setSelected(true);
			holder.valueView().setSelected(true);
		}
	}

	/**
	 * Clears the selected state that selectCurrentItem set, so only one row looks highlighted
	 * after a move.
	 */
	final void deselectCurrentItem() {
		if (itemIndex < listView.getChildCount()) {
			View itemView = listView.getChildAt(itemIndex);
			SettingViewHolder holder = (SettingViewHolder) itemView
					.getTag(R.id.key_item_viewhold);
			holder.titleView().setSelected(false);
			holder.valueView().setSelected(false);
		}
	}

	/**
	 * Removes all old rows and builds a fresh view for every parameter, each sharing
	 * itemClickListener.
	 */
	final void setCurrentGroup(SettingGroup group) {
		settingAdapter.setData(group.getParams(), groupSlotIndex(group));
		listView.removeAllViews();
		for (int i = 0; i < settingAdapter.getCount(); i++) {

			final View view = settingAdapter.getView(i, null, listView);
			view.setOnClickListener(itemClickListener);
			listView.addView(view);
		}
		// The highlight goes back to the group's stored choice, or row 0, not the previous
		// itemIndex.
		itemIndex = groupDefaultIndex(group);
		selectCurrentItem();
	}

	/**
	 * Closes the menu; with toggle true a closed menu opens instead.
	 */
	public void hideSettings(boolean toggle) {
		if (toggle && getVisibility() != View.VISIBLE) {
			show(true);
		} else {
			setVisibility(View.GONE);
		}
	}

	public void setOnViewEventListener(ViewEventListener viewEventListener) {
		this.viewEventListener = viewEventListener;
	}

}
