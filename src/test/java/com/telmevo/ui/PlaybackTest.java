/*
 * Drives PlayerActivity through Robolectric to check playback end to end: starting and saving a
 * channel, changing channels and sources by flings, keys, menu events and clicks, gesture volume,
 * source retries and failover, the sop engine's local address, decoder choice, picture sizes,
 * network checks and feedback. Each test calls start() from PlayerTestBase first. It then feeds
 * input straight to the activity's handlers and advances the main looper with idle(), so that
 * posted player events run before the asserts. Several checks read the activity's fields directly,
 * and vlcMedia() reaches into the player by reflection.
 */
package com.telmevo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflyor.gm.mobile.R;
import com.telmevo.ui.config.EventType;
import com.telmevo.ui.model.ChannelInfo;
import com.telmevo.ui.model.ChannelSrc;
import com.telmevo.ui.model.ChannelType;
import com.telmevo.ui.util.PrefsHelper;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends PlayerTestBase {

	@After
	public void forgetUpdateListener() {
		// The update agent keeps its listener in a static field, so it is cleared after each test;
		// otherwise one test's activity would still be called back during the next test.
		UmengUpdateAgent.setUpdateListener(null);
	}

	/**
	 * Reads the current label of a view in the activity's layout; the cast fails if the id belongs
	 * to a view that is not a TextView.
	 */
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a menu event as if it came from the settings view, with no argument, then runs
	 * whatever the handler posted for now.
	 */
	private void event(EventType type) {
		activity.onViewEvent(activity.settingView, type, null);
		idle(0);
	}

	/**
	 * Calls onKeyDown directly, bypassing dispatchKeyEvent, then runs what it posted; the menu
	 * check further down uses dispatchKeyEvent instead.
	 */
	private void key(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(0);
	}

	/** The address the VLC stand-in was last given. */
	private String vlcMedia() throws Exception {
		// Reads the private player field of the activity's player, then that object's media field,
		// which holds the last string passed to setMedia.
		Object player = field(activity.mediaPlayer, "player");
		return (String) field(player, "media");
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field inherited from a
		// superclass throws NoSuchFieldException.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** A quick drag from (x, 200) by (dx, dy) in three steps. */
	private void drag(float x, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		// Sends four events 10 ms apart, and the pointer moves a third of the offset per step:
		// drag(250, 0, -150) goes down at y 200, moves to 150 and then 100, and lifts at 50.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++)
			activity.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], x + dx * i / 3, 200 + dy * i / 3, 0));
		idle(0);
	}

	private void fling(float dx) {
		// A horizontal drag from x 200. As the channel test shows, a negative dx (leftward) goes
		// to the next channel and a positive dx goes to the previous one.
		drag(200, dx, 0);
	}

	private boolean logged(String tag, String msg) {
		// Matches the whole message exactly, so callers must give it word for word.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				return true;
		return false;
	}

	@Test
	public void startChannelPlaysOnVlcAndIsSaved() {
		start();
		assertEquals(View.VISIBLE, activity.changeSrcView.getVisibility());
		assertEquals("源 1/3", text(R.id.changesrc_src));
		// The player reports buffering in 25-point steps 100 ms apart, so a quarter second in, the
		// label shows an early step rather than 100 %.
		idle(250);
		assertEquals("(25%)", text(R.id.changesrc_buffer));
		// Five 100 ms buffering steps plus the size and playing events fit well within this
		// second, after which position ticks mark the player as playing.
		idle(1000);
		assertTrue(activity.mediaPlayer.isPlaying());
		assertFalse(activity.useDefaultSurface);
		assertSame(activity.vlcHolder, activity.mediaPlayer.getDisplay());
		assertEquals(View.GONE, activity.changeSrcView.getVisibility());
		assertFalse(activity.sourceLoading);
		// The started channel number 1 is stored under last_channel_num in the config preferences,
		// which ChannelStore.load reads on the next start.
		assertEquals(1, new PrefsHelper(activity, "config").getInt("last_channel_num"));
	}

	@Test
	public void channelsAndSourcesChangeAndWrapBothWays() {
		start();
		ChannelInfo first = activity.channelInfo;
		// A left fling goes from channel 1 to 2. Two right flings then go from 2 to 1 and wrap
		// from the first channel to the last, number 10.
		fling(-300);
		assertEquals(2, activity.channelInfo.getChannelNum());
		fling(300);
		fling(300);
		assertEquals(10, activity.channelInfo.getChannelNum());
		// Choosing from the channel selector jumps straight back to the first channel without any
		// fling.
		activity.onViewEvent(activity.selectChannelView, EventType.TYPE_CHANNEL_CHANGED, first);
		idle(1500);
		assertSame(first, activity.channelInfo);
		assertTrue(activity.mediaPlayer.isPlaying());

		// From source 1 of 3, the left key wraps to source 3, and both the loading label and the
		// selector's source label follow.
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("源 3/3", text(R.id.changesrc_src));
		assertEquals("源 3/3", text(R.id.selectchannel_new_src));
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("源 1/3", text(R.id.changesrc_src));
		// This settings event steps back like the left key, wrapping from 1 to 3 again.
		event(EventType.TYPE_CHANGE_SRC_0);
		assertEquals("源 3/3", text(R.id.changesrc_src));
		// The selector's right arrow wraps forward from 3 to 1.
		activity.findViewById(R.id.selectchannel_new_src_right).performClick();
		idle(0);
		assertEquals("源 1/3", text(R.id.selectchannel_new_src));
	}

	@Test
	public void verticalDragOnTheRightHalfStepsVolumeNotBrightness() {
		start();
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// x 250 lies right of the middle of the 320-wide window, and the drag moves 150 up; this
		// must raise the music volume and leave the brightness panel hidden.
		drag(250, 0, -150);
		assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
		assertEquals(View.GONE, activity.brightView.getVisibility());
	}

	/**
	 * Builds a channel with one source per url, in a one-entry type whose list also serves as the
	 * channel's infos.
	 */
	private static ChannelInfo channel(String... urls) {
		ChannelInfo c = new ChannelInfo();
		c.setChannelName("测试");
		for (String url : urls) {
			ChannelSrc src = new ChannelSrc();
			src.setUrl(url);
			c.getChannelSrc().add(src);
		}
		ChannelType type = new ChannelType();
		type.getChannelInfos().add(c);
		c.setType(type);
		c.setInfos(type.getChannelInfos());
		return c;
	}

	@Test
	public void failingSourcesAreRetriedThenSkippedThenReportedAndReplayed() throws Exception {
		start();
		// a.ts does not exist yet and b.ts never does, so both file sources fail to open until
		// a.ts is created.
		File a = new File(activity.getCacheDir(), "a.ts");
		activity.onViewEvent(null, EventType.TYPE_CHANNEL_CHANGED,
				channel("file:" + a.getPath(), "file:/nonexistent/b.ts"));
		View errorView = activity.findViewById(R.id.player_errorview);
		int retries = 0;
		// Runs one main-looper task at a time, at most 100, instead of idling. This lets the test
		// sample every value srcRetryCount takes while the first source is current, before the
		// switch to the second.
		for (int i = 0; i < 100 && errorView.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			if (activity.curSrcIndex == 0)
				retries = Math.max(retries, activity.srcRetryCount);
		}
		// Source 1 reaches PlayerEvents.RETRIES retries before the player moves on; source 2 then
		// fails, and the error shows with the 2/2 label.
		assertEquals(PlayerEvents.RETRIES, retries);
		assertEquals("源 2/2", text(R.id.changesrc_src));
		assertEquals("抱歉，当前频道线路异常！", text(R.id.error_msg));

		// Once a.ts exists, the channel is replayed from source 1 within 6.5 seconds and the error
		// view hides.
		assertTrue(a.createNewFile());
		idle(6500);
		assertEquals(View.GONE, errorView.getVisibility());
		assertEquals("源 1/2", text(R.id.changesrc_src));
		assertTrue(activity.mediaPlayer.isPlaying());
	}

	@Test
	public void sopSourcePlaysFromTheEnginesLocalAddressOnlyWhileCurrent() throws Exception {
		start();
		idle(1500);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertFalse(activity.mediaPlayer.isPlaying()); // reopening on the local address
		idle(1500);
		assertTrue(activity.currentSource.isSopUri());
		assertTrue(logged("SCClient", "8902 starting"));
		assertTrue(logged("SCClient", "onScEvent 1: Started"));
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals("http://localhost:8902/tv.asf", vlcMedia());
		// Leaving the sop source stops the engine.
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(logged("SCClient", "onScEvent 1: Stopped"));

		// Passing quickly over the sop:// source: the engine's late start is dropped.
		int left = KeyEvent.KEYCODE_DPAD_LEFT;
		// Left is pressed without running its posted work, so right follows before the sop source
		// opens. After settling, the player must hold source 1's address and be playing.
		activity.onKeyDown(left, new KeyEvent(KeyEvent.ACTION_DOWN, left)); // not yet handled
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		idle(1500);
		assertEquals("http://live.example.com/cctv1/index.m3u8", vlcMedia());
		assertTrue(activity.mediaPlayer.isPlaying());
	}

	@Test
	public void decoderChoiceLastsAcrossChannelsAndRestarts() {
		// Only these two URLs get media info for Robolectric's Android MediaPlayer, each 60 s
		// long, so only they can be prepared on that player.
		for (String url : new String[] { "http://hd.example.org/cctv1/index.m3u8",
				"http://hd.example.org/hunan/index.m3u8" })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		start();
		idle(1500);
		// hd is first's other entry in infos, which ChannelStoreTest shows lies in another type.
		ChannelInfo first = activity.channelInfo, hd = first.getInfos().get(1);
		// Chosen on a source that takes only the soft decoder: VLC stays, the choice is kept.
		event(EventType.TYPE_DECODE_HARD);
		assertFalse(activity.useDefaultSurface);
		event(EventType.TYPE_DECODE_SOFT);
		activity.onViewEvent(null, EventType.TYPE_CHANNEL_CHANGED, hd);
		idle(1500);
		assertFalse(activity.useDefaultSurface);

		// On hd, the hard choice swaps to the default surface. createSurfaces must run again
		// because the newly shown surface gets no callbacks otherwise, and only then does the
		// player get defHolder.
		event(EventType.TYPE_DECODE_HARD);
		assertTrue(activity.useDefaultSurface);
		assertEquals(View.VISIBLE, activity.defSurfaceView.getVisibility());
		assertEquals(View.GONE, activity.vlcSurfaceView.getVisibility());
		createSurfaces();
		idle(100);
		assertSame(activity.defHolder, activity.mediaPlayer.getDisplay());
		assertTrue(activity.mediaPlayer.isPlaying());
		// After the hard choice, the setting preferences hold 1 under setting_decode.
		assertEquals(1, new PrefsHelper(activity, "setting").getInt("setting_decode"));
		// first.getNext() has no registered media info and goes back to VLC, while hd.getNext()
		// returns to the default surface, so the choice outlives channel changes.
		activity.onViewEvent(null, EventType.TYPE_CHANNEL_CHANGED, first.getNext());
		idle(1500);
		assertFalse(activity.useDefaultSurface);
		activity.onViewEvent(null, EventType.TYPE_CHANNEL_CHANGED, hd.getNext());
		idle(1500);
		assertTrue(activity.useDefaultSurface);

		// A new start on that channel loads the stored choice.
		event(EventType.TYPE_DECODE_SOFT);
		assertFalse(activity.useDefaultSurface);
		// The value is stored right after the soft event, so the new start must take the choice
		// from preferences rather than from the old activity.
		new PrefsHelper(activity, "setting").putInt("setting_decode", 1);
		start();
		idle(1500);
		// The new activity resumes on the last played channel, hd.getNext().
		assertSame(hd.getNext(), activity.channelInfo);
		assertTrue(activity.useDefaultSurface);
		// The menu's 解码方式 group marks the stored 硬解.
		ViewGroup items = (ViewGroup) activity.findViewById(R.id.setting_listview);
		// The guide is closed first. MENU and then two UPs land on the 解码方式 group, whose row at
		// index 1 must show its check mark.
		activity.findViewById(R.id.btn_close_guide).performClick();
		for (int code : new int[] { KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP }) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			idle(1000);
		}
		assertEquals("解码方式", text(R.id.setting_middle));
		assertEquals(View.VISIBLE, items.getChildAt(1).findViewById(R.id.item_setting_check).getVisibility());
	}

	@Test
	public void pictureSizesGiveTheComputedLayouts() {
		start();
		idle(1500);
		// lp is fetched once, so these checks rely on the activity changing this same params
		// object.
		ViewGroup.LayoutParams lp = activity.vlcSurfaceView.getLayoutParams();
		// The decor view is 320x470, the stand-in's video 640x360.
		event(EventType.TYPE_SETTING_SIZE_16TO9);
		assertEquals(320, lp.width);
		assertEquals(180, lp.height);
		event(EventType.TYPE_SETTING_SIZE_4TO3);
		assertEquals(240, lp.height);
		event(EventType.TYPE_SETTING_SIZE_NONE);
		assertEquals(640, lp.width);
		assertEquals(360, lp.height);
		event(EventType.TYPE_SETTING_SIZE_FULL);
		assertEquals(320, lp.width);
		assertEquals(470, lp.height);
	}

	@Test
	public void noNetworkShowsTheDialogAndLoadsNothing() {
		// A negative type makes start() set no active network.
		netType = -1;
		start();
		idle(1500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// No source is chosen while the dialog is up.
		assertNull(activity.currentSource);
		assertFalse(activity.mediaPlayer.isPlaying());
		// The dialog's OK button dismisses it.
		dialog.findViewById(R.id.neterror_ok).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void mobileDataWarns() {
		// Playback still starts on mobile data, but this toast must be shown.
		netType = ConnectivityManager.TYPE_MOBILE;
		start();
		assertTrue(ShadowToast.showedToast("当前为数据流量观看，建议在WiFi环境下观看"));
	}

	@Test
	public void feedbackIsReportedAndTheUpdateCheckAnswers() {
		start();
		// The black-screen feedback item goes through the analytics agent, whose log line is
		// checked.
		event(EventType.TYPE_SETTING_ERROR_BLACK);
		assertTrue(logged("MobclickAgent", "reportError 黑屏"));
		assertEquals("您的反馈已经提交，谢谢您的反馈。", ShadowToast.getTextOfLatestToast());
		// The event is sent without idle so the progress dialog can be seen before the update
		// agent's answer arrives, since that answer is posted to the main looper. idle(0) then
		// delivers it, closing the dialog and showing the toast.
		activity.onViewEvent(activity.settingView, EventType.TYPE_SETTING_ABOUT_UPDATE, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		idle(0);
		assertFalse(dialog.isShowing());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
