/*
 * Drives PlayerActivity as a user would, through dispatched keys and touches, broadcasts and view
 * events, and advances the main looper with idle so posted timeouts, animations and ticks run.
 * Checks then read visibility, texts, drawable resources, preferences and log counts. Most tests
 * close the first-start guide first, and timing checks add up the looper time each helper spends.
 */
package com.telmevo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflyor.gm.mobile.R;
import com.telmevo.ui.config.EventType;
import com.telmevo.ui.model.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The overlay views as PlayerActivity routes keys and touches to them. */
@RunWith(RobolectricTestRunner.class)
public class OverlayViewsTest extends PlayerTestBase {

	/**
	 * Sends a down with the given repeat count and a plain up, returning only whether the down was
	 * handled.
	 */
	private boolean key(int code, int repeat) {
		boolean handled = activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, repeat));
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0));
		idle(1000); // lets the group labels finish their animation
		return handled;
	}

	private boolean key(int code) {
		return key(code, 0);
	}

	/** Starts the player and closes the guide of the first start, whose pages take the arrow keys. */
	private void startClosingGuide() {
		start();
		view(R.id.btn_close_guide).performClick();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * The resource id the ImageView's drawable was loaded from, read via its Robolectric shadow.
	 */
	private int icon(int id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	private void touch(float x, float... ys) {
		drag(x, 0, ys);
	}

	/** A touch from x through ys, moving dx to the side at each step. */
	private void drag(float x, float dx, float... ys) {
		// All events share one down time and come 50 ms apart.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// First DOWN, last UP, the rest MOVE: ys 300, 350, 400, 400 give DOWN, MOVE, MOVE, UP,
			// with x shifting by dx each step.
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x + i * dx, ys[i], 0));
		}
		idle(500);
	}

	/** The grid of the page that starts with the channel at index first of the current type. */
	private GridView grid(ViewPager pager, int first) {
		// A page is found by its first item, compared by identity, since the pager's children are
		// only its created pages, in no set order; null if that page is not among them.
		Object channel = activity.channelInfo.getType().getChannelInfos().get(first);
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView g = (GridView) pager.getChildAt(i);
			if (g.getItemAtPosition(0) == channel)
				return g;
		}
		return null;
	}

	private String[] settingLabels() {
		// Top to bottom; the middle label is the current group.
		return new String[] { text(R.id.setting_upup), text(R.id.setting_up),
				text(R.id.setting_middle), text(R.id.setting_down), text(R.id.setting_downdown) };
	}

	private int settingItems() {
		return ((ViewGroup) view(R.id.setting_listview)).getChildCount();
	}

	private boolean checked(int item) {
		View v = ((ViewGroup) view(R.id.setting_listview)).getChildAt(item);
		return v.findViewById(R.id.item_setting_check).getVisibility() == View.VISIBLE;
	}

	private int feedbackReports() {
		// One entry under this tag per report sent.
		return ShadowLog.getLogsForTag("MobclickAgent").size();
	}

	@Test
	public void volumeKeysOpenVolViewAndStepTheMusicStream() {
		start();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);

		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(View.VISIBLE, activity.volView.getVisibility());
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Visible 1 s after the key, gone 1 s later: VolView's live time ends in between.
		idle(1000);
		assertEquals(View.GONE, activity.volView.getVisibility());
		// Set elsewhere while hidden: the next key steps from there.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Volume 10 is drawn as vol_11.
		assertEquals(R.drawable.vol_11, icon(R.id.vol_vol));
		// A held key keeps stepping: VolView allows repeats.
		key(KeyEvent.KEYCODE_VOLUME_DOWN, 1);
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void scrollOnTheLeftHalfStepsSystemAndWindowBrightness() {
		startClosingGuide();
		// A 100 px drag downward at x = 10.
		touch(10, 300, 350, 400, 400);

		assertEquals(View.VISIBLE, activity.brightView.getVisibility());
		// The system setting and the window's 0-to-1 brightness take the same value, 198 and
		// 198/255.
		assertEquals(198, Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(198 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void channelListOpensOnTheCurrentPageAndPicksAChannel() {
		startClosingGuide();
		ShadowTrafficStats.setTotalRxBytes(0);
		// Level 50 of 100 maps to band 4, checked below as dianliang_04.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
		idle(0);
		ChannelInfo tenth = activity.channelInfo.getType().getChannelInfos().get(9);
		activity.onViewEvent(null, EventType.TYPE_CHANNEL_CHANGED, tenth);

		assertTrue(key(KeyEvent.KEYCODE_DPAD_DOWN));
		ViewPager pager = (ViewPager) view(R.id.selectchannel_new_viewpager);
		ViewGroup indicator = (ViewGroup) view(R.id.selectchannel_new_iconpage);
		assertEquals(View.VISIBLE, activity.selectChannelView.getVisibility());
		// Eight channels to a page put index 9 on page 9 / 8 = 1, so the list opens there and the
		// second of two icons is selected.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, indicator.getChildCount());
		assertTrue(indicator.getChildAt(1).isSelected());
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(R.id.selectchannel_new_time));
		assertEquals(R.drawable.wifi_icon, icon(R.id.selectchannel_new_nettype));
		assertEquals(R.drawable.dianliang_04, icon(R.id.selectchannel_new_battery));
		ShadowTrafficStats.setTotalRxBytes(30 * 1024);
		// One tick later, 30720 received bytes read as 30KB/s.
		idle(1000);
		assertEquals("30KB/s", text(R.id.selectchannel_new_speed));

		GridView page2 = grid(pager, 8);
		// On that page index 8 has a clear background and index 9, the current channel, a coloured
		// one.
		assertEquals(0, ((ColorDrawable) page2.getChildAt(0).getBackground()).getColor());
		assertTrue(((ColorDrawable) page2.getChildAt(1).getBackground()).getColor() != 0);

		// Touches on the open list stay in it: no channel fling, no brightness drag.
		drag(250, -60, 20, 20, 20, 20);
		touch(10, 20, 70, 120, 120);
		assertSame(tenth, activity.channelInfo);
		assertEquals(View.GONE, activity.brightView.getVisibility());

		// Turning the pager directly still moves the indicator, through its page change listener.
		pager.setCurrentItem(0, false);
		assertTrue(indicator.getChildAt(0).isSelected());
		assertFalse(indicator.getChildAt(1).isSelected());
		idle(100);
		GridView grid = grid(pager, 0);
		View third = grid.getChildAt(2);
		assertEquals("003", ((TextView) third.findViewById(R.id.item_channel_num)).getText().toString());
		int[] at = new int[2];
		third.getLocationInWindow(at);
		// DOWN then UP at one point inside the third item is a tap; it picks channel index 2 and
		// closes the list.
		touch(at[0] + 5, at[1] + 5, at[1] + 5);
		assertSame(tenth.getType().getChannelInfos().get(2), activity.channelInfo);
		assertEquals(View.GONE, activity.selectChannelView.getVisibility());
	}

	@Test
	public void settingsMenuMovesOverGroupsAndItemsAndStoresChoices() {
		startClosingGuide();
		assertTrue(key(KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, activity.settingView.getVisibility());
		assertEquals(2, settingItems());

		// UP and DOWN go to the group shown above and below.
		key(KeyEvent.KEYCODE_DPAD_UP);
		// After UP the labels rotate so the group above sits in the middle, and its first item is
		// checked.
		assertEquals("[帮助, 解码方式, 画面比例, 切换源, 问题反馈]", java.util.Arrays.toString(settingLabels()));
		assertTrue(checked(0));
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("切换源", text(R.id.setting_middle));
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(4, settingItems());

		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		// Two LEFT presses highlight item 2, and ENTER stores that index under setting_size and
		// closes the menu.
		key(KeyEvent.KEYCODE_ENTER);
		assertEquals(View.GONE, activity.settingView.getVisibility());
		assertEquals(2, activity.getSharedPreferences("setting", 0).getInt("setting_size", -1));

		key(KeyEvent.KEYCODE_MENU);
		// Reopened, the check has moved from item 0 to item 2.
		assertTrue(checked(2));
		assertFalse(checked(0));
		// MENU while the menu is open closes it.
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.GONE, activity.settingView.getVisibility());
	}

	@Test
	public void enterConfirmsTheHighlightedItemButARepeatWithinFiveSecondsSendsNothing() {
		startClosingGuide();
		key(KeyEvent.KEYCODE_ENTER); // no panel open: nothing takes it
		assertFalse(view(R.id.lock_lock).isSelected());
		// The menu opens on 切换源 with 上一个源 highlighted.
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_ENTER);
		// ENTER acts on the highlighted item, changing the source label, and closes the menu.
		assertEquals("源 3/3", text(R.id.changesrc_src));
		assertEquals(View.GONE, activity.settingView.getVisibility());

		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		int before = feedbackReports();
		key(KeyEvent.KEYCODE_ENTER);
		assertEquals(before + 1, feedbackReports());

		key(KeyEvent.KEYCODE_MENU);
		// About 2 s of looper time later the same item sends no report, yet the menu still closes.
		key(KeyEvent.KEYCODE_ENTER);
		assertEquals(before + 1, feedbackReports());
		assertEquals(View.GONE, activity.settingView.getVisibility());

		// Each item keeps its own time.
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// RIGHT highlights the next item, whose time has not started, so it reports.
		key(KeyEvent.KEYCODE_ENTER);
		assertEquals(before + 2, feedbackReports());
	}

	@Test
	public void keysWhileOpenFollowTheTimeoutBackAndRepeatRules() {
		startClosingGuide();
		key(KeyEvent.KEYCODE_MENU);
		// SettingView drops the repeats of a held key.
		key(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		// The held DOWN with repeat 1 was dropped, so the middle group has not changed.
		assertEquals("切换源", text(R.id.setting_middle));
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, activity.settingView.getVisibility());

		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(View.VISIBLE, activity.selectChannelView.getVisibility());
		// UP opened the list at 0 and idled 1 s, so RIGHT comes at 4.5 s and restarts the count;
		// 4.5 s after that the list is still up and at 5.5 s it is gone, within a 5 s live time.
		idle(3500);
		key(KeyEvent.KEYCODE_DPAD_RIGHT); // restarts the timeout
		idle(3500);
		assertEquals(View.VISIBLE, activity.selectChannelView.getVisibility());
		idle(1000);
		assertEquals(View.GONE, activity.selectChannelView.getVisibility());
	}

	@Test
	public void errorViewCountsDownThenPlaysTheChannelAgain() {
		start();
		// Two seconds let playback start first.
		idle(2000);
		// A nonzero index makes the reset to source 0 visible.
		activity.curSrcIndex = 1;
		activity.statusController.showMessage("线路异常");
		View ok = view(R.id.error_ok);
		assertEquals(R.drawable.time_5, shadowOf(ok.getBackground()).getCreatedFromResId());
		idle(1000);
		assertEquals(R.drawable.time_4, shadowOf(ok.getBackground()).getCreatedFromResId());
		// The icon steps down each second; about 5 s after showing, the view hides and the timeout
		// replays from source 0.
		idle(4100);
		assertEquals(View.GONE, view(R.id.player_errorview).getVisibility());
		assertEquals(0, activity.curSrcIndex);

		activity.curSrcIndex = 1;
		activity.statusController.showMessage("线路异常");
		// OK does the same at once.
		ok.performClick();
		idle(0);
		assertEquals(View.GONE, view(R.id.player_errorview).getVisibility());
		assertEquals(0, activity.curSrcIndex);
	}

	@Test
	public void guideShowsAtFirstStartReopensFromHelpAndClosesForGood() {
		start();
		assertEquals(View.VISIBLE, view(R.id.player_guide).getVisibility());
		view(R.id.btn_close_guide).performClick();
		assertEquals(View.GONE, view(R.id.player_guide).getVisibility());

		key(KeyEvent.KEYCODE_MENU);
		// Clicking the lowest label moves two groups on, bringing 帮助 to the middle.
		view(R.id.setting_downdown).performClick();
		idle(1000);
		assertEquals("帮助", text(R.id.setting_middle));
		key(KeyEvent.KEYCODE_ENTER);
		assertEquals(View.VISIBLE, view(R.id.player_guide).getVisibility());

		// The true default shows that closing wrote false under frist_login.
		assertFalse(activity.getSharedPreferences("config", 0).getBoolean("frist_login", true));
	}

	@Test
	public void lockIconHidesWhenIdleAndLockingHoldsTouches() throws InterruptedException {
		startClosingGuide();
		View lockIcon = view(R.id.lock_lock);
		// Taken off the window and put back, the view ticks again.
		View lock = view(R.id.player_lock);
		ViewGroup parent = (ViewGroup) lock.getParent();
		int index = parent.indexOfChild(lock);
		parent.removeView(lock);
		parent.addView(lock, index);
		// The lock ticks on a timer thread and posts the hide, so the loop sleeps real time, up to
		// 5 s, and idles to run the post.
		for (int i = 0; i < 50 && lockIcon.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(100);
			idle(0);
		}
		assertEquals(View.GONE, lockIcon.getVisibility());
		touch(200, 300, 300);
		assertEquals(View.VISIBLE, lockIcon.getVisibility());

		key(KeyEvent.KEYCODE_MENU);
		lockIcon.performClick();
		assertEquals(View.GONE, activity.settingView.getVisibility());
		// While locked, a tap does not open the channel list; unlocked, the same tap does.
		touch(200, 300, 300);
		assertEquals(View.GONE, activity.selectChannelView.getVisibility());

		lockIcon.performClick();
		touch(200, 300, 300);
		assertEquals(View.VISIBLE, activity.selectChannelView.getVisibility());
	}

	@Test
	public void loadingOverlayShowsTheReceiveSpeed() {
		start();
		idle(2000);
		// The player stalls: the overlay stays up while nothing plays.
		activity.mediaPlayer.stop();
		ShadowTrafficStats.setTotalRxBytes(0);
		// Shown with the counter at 0, the overlay reads 122880 bytes one tick later, which is
		// 120KB/s.
		activity.statusController.setActive(false);
		ShadowTrafficStats.setTotalRxBytes(120 * 1024);
		idle(1000);
		assertEquals("120KB/s", text(R.id.changesrc_speed));
	}
}
