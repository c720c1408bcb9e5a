/*
 * Runs full-screen live video playback for one channel at a time. onCreate loads the stored
 * channel, starts the streaming client, turns the saved picture-size setting into a surface mode
 * and attaches the overlay views; onStart then builds the player. A channel change fills
 * channelSrcs and posts to the handler. playChannelSrc picks one source, and loadDataSource sends
 * its URI either to the streaming client or to sourceLoader, while setMediaSource prepares the
 * player. useDefaultSurface chooses which of the two SurfaceViews is shown, which player kind the
 * factory builds, and how that player is released. Keys, touches and view events become handler
 * messages or direct view calls.
 */
package com.telmevo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.telmevo.a.PlayerBufferListener;
import com.telmevo.a.PlayerErrorListener;
import com.telmevo.a.PlayerProgressListener;
import com.telmevo.a.PlayerSizeListener;
import com.telmevo.a.PlayerStateListener;
import com.telmevo.a.VideoPlayer;
import com.telmevo.a.VideoPlayerFactory;
import com.telmevo.b.SopClient;
import com.telmevo.b.SopEventListener;
import com.telmevo.b.a.SopClientImpl;
import com.telmevo.ui.config.AppConfig;
import com.telmevo.ui.config.EventType;
import com.telmevo.ui.config.ModuleInitializer;
import com.telmevo.ui.listener.PlayerEventListener;
import com.telmevo.ui.listener.ViewEventListener;
import com.telmevo.ui.util.ChannelStore;
import com.telmevo.ui.util.DialogHelper;
import com.telmevo.ui.util.NetworkUtil;
import com.telmevo.ui.util.PrefsHelper;
import com.telmevo.ui.util.StatusController;
import com.telmevo.ui.model.ChannelInfo;
import com.telmevo.ui.model.ChannelSrc;
import com.telmevo.ui.model.CurSourceUri;
import com.telmevo.ui.view.BrightView;
import com.telmevo.ui.view.ChangeSrcView;
import com.telmevo.ui.view.ErrorView;
import com.telmevo.ui.view.GuideView;
import com.telmevo.ui.view.LockView;
import com.telmevo.ui.view.SelectChannelView;
import com.telmevo.ui.view.SettingView;
import com.telmevo.ui.view.VolView;
import com.iflyor.gm.mobile.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.videolan.vlc.audio.AudioServiceController;

public class PlayerActivity extends BaseActivity implements ViewEventListener {

	/**
	 * Filled once in onCreate with the default display's metrics.
	 */
	DisplayMetrics displayMetrics;

	/**
	 * Shown only when useDefaultSurface is true; its holder is tagged "DEF" in initSurfaces.
	 */
	SurfaceView defSurfaceView;
	SurfaceHolder defHolder;

	/**
	 * Shown whenever useDefaultSurface is false; its holder is tagged "VLC" in initSurfaces.
	 */
	SurfaceView vlcSurfaceView;
	SurfaceHolder vlcHolder;

	/**
	 * Read by createPlayer, onResume, destroyMediaPlayer, showExitDialog and changeChannel, so all
	 * of them must agree on the same player kind and surface.
	 */
	boolean useDefaultSurface = false;

	/**
	 * Set back to true by every loadDataSource call.
	 */
	boolean sourceLoading = true;

	/**
	 * The "config" store: holds the "frist_login" flag read by applyChannelInfo and the
	 * last_channel_num written by startPlayer.
	 */
	private PrefsHelper preferences;

	// 基础UI控件==============================================================
	// 设置界面
	SettingView settingView;
	// 频道列表
	SelectChannelView selectChannelView;
	// 音量控制
	VolView volView;
	/**
	 * Receives the activity window in findViews, so it can act on that window.
	 */
	BrightView brightView;

	private ErrorView errorView;
	private GuideView guideView;
	private LockView lockView;

	// **************************************************************************

	private long startTime;

	/**
	 * Order matters here: preferences must exist before applyChannelInfo reads the first-launch
	 * flag, and findViews must run before applyChannelInfo and the overlay setup touch the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (AppConfig.DEBUG)
			Log.w("Player", "PlayerActivity onCreate()");

		super.onCreate(savedInstanceState);

		// Keeps the whole window awake; onPause and onResume separately toggle keep-screen-on on
		// the two surface holders.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_player);

		// Start of the viewing time that showExitDialog reports.
		startTime = System.currentTimeMillis();

		// 频道数据加载
		channelInfo = ChannelStore.load();

		// sopEventListener is a field initializer, so it already exists when it is handed to the
		// client here.
		sopClient = new SopClientImpl();
		sopClient.setListener(sopEventListener);
		sopClient.init();

		preferences = new PrefsHelper(this, "config");

		// A second store, "setting", read here only for the picture size.
		PrefsHelper setting = new PrefsHelper(this, "setting");

		ModuleInitializer.init(this);

		// 设置中的画面比例: 0 全屏, 1 16:9, 2 4:3, 3 原始
		switch (setting.getInt("setting_size")) {
		// Example: setting_size 1 (16:9) gives surfaceMode 3, which resizeVideoSurface turns into
		// a 16:9 ratio; a value outside 0–3 leaves surfaceMode at its initial 0 (fill).
		case 0:
			surfaceMode = 0;
			break;
		case 1:
			surfaceMode = 3;
			break;
		case 2:
			surfaceMode = 2;
			break;
		case 3:
			surfaceMode = 1;
			break;
		default:
			break;
		}

		findViews();

		// With no stored channel, applyChannelInfo is skipped, so in this class the overlay views
		// get neither channel data nor this activity as event listener.
		if (channelInfo != null) {

			applyChannelInfo(channelInfo);
		}

		initSurfaces();

		// Hardware volume keys then adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		displayMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		UmengUpdateAgent.update(this);
	}

	/**
	 * Releases the streaming client and nulls it, so the null checks in loadDataSource and onStop
	 * skip it, then ends the process.
	 */
	@Override
	protected void onDestroy() {

		if (AppConfig.DEBUG)
			Log.w("Player", "PlayerActivity onDestroy()");
		if (sopClient != null) {
			sopClient.release();
		}
		sopClient = null;

		super.onDestroy();

		System.exit(0);
	}

	/**
	 * Starts StopThread, stops the streaming client before releasing it, then ends the process.
	 */
	@Override
	protected void onStop() {
		if (AppConfig.DEBUG)
			Log.w("Player", "PlayerActivity onStop()");
		new StopThread(this).start();
		if (sopClient != null) {
			sopClient.stop();
		}
		super.onStop();
		if (sopClient != null) {
			sopClient.release();
		}
		System.exit(0);
	}

	/**
	 * A fresh player is built on every start; createPlayer throws if one already exists, so
	 * destroyMediaPlayer must have cleared the field first.
	 */
	@Override
	protected void onStart() {
		if (AppConfig.DEBUG)
			Log.w("Player", "PlayerActivity onStart()");
		super.onStart();
		createPlayer();

		// Network type 1 triggers a long toast advising Wi-Fi instead of mobile data.
		if (NetworkUtil.getNetType(this) == 1) {
			Toast.makeText(this, "当前为数据流量观看，建议在WiFi环境下观看",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Hides both surfaces and clears keep-screen-on on their holders; onResume shows the one that
	 * matches useDefaultSurface again.
	 */
	@Override
	protected void onPause() {
		if (AppConfig.DEBUG)
			Log.w("Player", "PlayerActivity onPause()");

		vlcSurfaceView.setVisibility(View.GONE);
		defSurfaceView.setVisibility(View.GONE);

		defHolder.setKeepScreenOn(false);
		vlcHolder.setKeepScreenOn(false);

		if (AppConfig.DEBUG)
			Log.w("Player", "PlayerActivity onPauseing");

		super.onPause();

		if (AppConfig.DEBUG)
			Log.w("Player", "PlayerActivity onPaused");

	}

	@Override
	protected void onResume() {
		if (AppConfig.DEBUG)
			Log.w("Player", "PlayerActivity onResume()");

		if (useDefaultSurface) {
			defSurfaceView.setVisibility(View.VISIBLE);
			vlcSurfaceView.setVisibility(View.GONE);
		} else {
			vlcSurfaceView.setVisibility(View.VISIBLE);
			defSurfaceView.setVisibility(View.GONE);
		}

		super.onResume();
		defHolder.setKeepScreenOn(true);

		vlcHolder.setKeepScreenOn(true);

		// The audio service is bound only when the module reports audio as enabled.
		if (ModuleInitializer.isAudioEnabled()) {
			AudioServiceController.getInstance().bindAudioService(this);
		}
	}

	/**
	 * statusController is built from errorView and changeSrcView, so it must be created after both
	 * are looked up.
	 */
	private void findViews() {

		settingView = (SettingView) findViewById(R.id.player_setting);
		selectChannelView = (SelectChannelView) findViewById(R.id.player_selectchannel);
		changeSrcView = (ChangeSrcView) findViewById(R.id.player_changesrcview);
		errorView = (ErrorView) findViewById(R.id.player_errorview);
		guideView = (GuideView) findViewById(R.id.player_guide);
		lockView = (LockView) findViewById(R.id.player_lock);

		statusController = new StatusController(errorView, changeSrcView);

		volView = (VolView) findViewById(R.id.player_volview);
		brightView = (BrightView) findViewById(R.id.player_bright);

		brightView.setWindow(getWindow());
	}

	/**
	 * Both surfaces use RGBX_8888 and each gets its own SurfaceCallback, with a tag that tells
	 * them apart.
	 */
	private void initSurfaces() {

		vlcSurfaceView = (SurfaceView) findViewById(R.id.player_surface_vlc);

		vlcHolder = vlcSurfaceView.getHolder();
		vlcHolder.setFormat(PixelFormat.RGBX_8888);
		vlcHolder.addCallback(new SurfaceCallback(this, "VLC"));

		defSurfaceView = (SurfaceView) findViewById(R.id.player_surface);

		defHolder = defSurfaceView.getHolder();
		defHolder.setFormat(PixelFormat.RGBX_8888);
		defHolder.addCallback(new SurfaceCallback(this, "DEF"));
	}

	/**
	 * Every touch goes to the gesture detector and is reported as consumed, so the superclass
	 * never sees it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * srcIndex here is 1-based (changeSource passes curSrcIndex + 1), and it is shown against the
	 * source count.
	 */
	private void updateSrcIndicator(int srcIndex, int sourceCount) {
		selectChannelView.setChanelSrc(srcIndex);
		statusController.setActive(false);
		statusController.setSourceProgress(srcIndex, sourceCount);
	}

	/**
	 * Reset to 0, together with srcRetryCount, whenever a new URI, channel, playback start or
	 * failed source lookup begins.
	 */
	int srcIndex = 0;

	int srcRetryCount = 0;

	// 画面比例: 0 填充, 1 原始, 2 4:3, 3 16:9, 4 16:10
	private int surfaceMode = 0;
	/**
	 * Created in findViews; it shows messages, source progress and the running state.
	 */
	StatusController statusController;
	ChangeSrcView changeSrcView;

	/**
	 * Example: decor view 1920x1080 in mode 2 (4:3). 1920/1080 ≈ 1.78 is more than 1.33, so the
	 * width becomes 1080*4/3 = 1440 and the layout is 1440x1080. Mode 0 keeps the full decor size,
	 * and mode 1 uses the video's own pixel size.
	 */
	void resizeVideoSurface(VideoPlayer mediaPlayer,
			SurfaceView surfaceView) {

		if (AppConfig.DEBUG)
			Log.i("changesize", "切换画面比例");

		int displayWidth = getWindow().getDecorView().getWidth();
		int displayHeight = getWindow().getDecorView().getHeight();

		if (AppConfig.DEBUG)
			Log.i("Player", "displayWidth:" + displayWidth + " displayHeight:"
					+ displayHeight);

		// Get the width of the video
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();

		if (AppConfig.DEBUG)
			Log.i("Player", "-------------------------------videoWidth:"
					+ videoWidth + " videoHeight:" + videoHeight);

		// Until the player reports a positive size there is nothing to fit, and the layout is left
		// as it is.
		if (videoWidth <= 0 || videoHeight <= 0)
			return;

		int ratioWidth = -1;
		int ratioHeight = -1;
		switch (surfaceMode) {
		case 0:
			if (AppConfig.DEBUG)
				Log.w("changesize", "SURFACE_FILL");
			break;
		case 1:
			if (AppConfig.DEBUG)
				Log.w("changesize", "SURFACE_ORIG");
			displayWidth = videoWidth;
			displayHeight = videoHeight;
			break;
		case 2:
			ratioWidth = 4;
			ratioHeight = 3;
			if (AppConfig.DEBUG)
				Log.w("changesize", "SURFACE_4_3");
			break;
		case 3:
			ratioWidth = 16;
			ratioHeight = 9;
			if (AppConfig.DEBUG)
				Log.w("changesize", "SURFACE_16_9");
			break;
		case 4:
			ratioWidth = 16;
			ratioHeight = 10;
			if (AppConfig.DEBUG)
				Log.w("changesize", "SURFACE_16_10");
			break;
		default:
			if (AppConfig.DEBUG)
				Log.w("changesize", "SURFACE_ default");
			break;
		}

		// 按指定比例缩放到显示区域内
		if (ratioWidth > 0 && ratioHeight > 0) {
			// The ratios are compared as doubles so that 16/9 and 16/10 do not truncate to 1.
			// Example: a 1280x800 view in 16:9 gives 1.6 < 1.78, so the height becomes 1280*9/16 =
			// 720; the integer products can round down by a pixel.
			if ((double) displayWidth / displayHeight > (double) ratioWidth
					/ ratioHeight) {
				displayWidth = displayHeight * ratioWidth / ratioHeight;
			} else {
				displayHeight = displayWidth * ratioHeight / ratioWidth;
			}
		}

		// force surface buffer size
		SurfaceHolder holder = surfaceView.getHolder();
		// The buffer stays at the video's pixel size; the layout size set below does the scaling
		// on screen.
		holder.setFixedSize(videoWidth, videoHeight);

		// set display size
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		lp.width = displayWidth;
		lp.height = displayHeight;
		surfaceView.setLayoutParams(lp);
		surfaceView.invalidate();

		// This only logs when the active player's display is not this holder; nothing is changed.
		if (this.mediaPlayer != null && this.mediaPlayer.getDisplay() != holder) {
			Log.w("Player",
					"mMediaPlayer != null && mMediaPlayer.getDisplay() != holder");
		}
	}

	/**
	 * Registers this activity as the event listener of the settings, channel list, error and lock
	 * views; the guide is shown while "frist_login" reads true, which is also its default when
	 * absent.
	 */
	private void applyChannelInfo(ChannelInfo channel) {
		selectChannelView.setChannels(channel);
		changeSrcView.setChannelInfo(channel);
		settingView.setOnViewEventListener(this);
		selectChannelView.setOnViewEventListener(this);
		errorView.setOnViewEventListener(this);
		lockView.setOnViewEventListener(this);

		if (preferences.getBoolean("frist_login", true))
			guideView.setVisibility(View.VISIBLE);
	}

	/**
	 * Created at construction, before onCreate registers it with the streaming client.
	 */
	private SopEventListener sopEventListener = new SopEvents(this);

	/**
	 * Replaced on every loadDataSource call; showExitDialog reads it to choose how to exit.
	 */
	CurSourceUri currentSource;

	/**
	 * Resets the per-source counters before routing: URIs that CurSourceUri marks as
	 * streaming-client URIs go to sopClient.play, and any other URI first stops the client and
	 * then goes to sourceLoader.
	 */
	void loadDataSource(boolean isplay, String uri) {

		if (AppConfig.DEBUG)
			Log.w("Player", "****************** loadDataSource ******************");

		// 加载源地址
		sourceLoading = true;

		currentSource = new CurSourceUri(uri);
		srcIndex = 0;
		srcRetryCount = 0;

		if (currentSource != null && currentSource.isSopUri()) {
			// 设置sopclient地址
			if (sopClient != null) {
				sopClient.play(uri);
			}
			if (AppConfig.DEBUG)
				Log.i("Player", "5、启动SopClient:" + uri);
		} else {
			if (sopClient != null) {
				sopClient.stop();
			}
			sourceLoader.setMediaSource(uri);
		}
	}

	/**
	 * Returns true only when a player exists and accepts the path, and then prepares it; a null
	 * player or a rejected path posts message 16387 to the handler and returns false.
	 */
	boolean setMediaSource(String path) {

		boolean success = false;
		if (mediaPlayer != null && mediaPlayer.setSource(path)) {

			if (AppConfig.DEBUG)
				Log.w("Player", "****************** set Player ******************");

			if (AppConfig.DEBUG)
				Log.i("Player", "5、设置源成功，等待准备完成:" + path);
			success = true;

			if (mediaPlayer != null)
				mediaPlayer.prepare();
		} else {
			// 设置源失败
			handler.sendEmptyMessage(16387);
			Log.e("Player", "5、设置源失败");
		}
		return success;
	}

	/**
	 * 源切换
	 */
	void changeSource(boolean isCachePlay, boolean isRight) {
		if (channelSrcs.size() < 2) {
			Toast.makeText(this, "当前节目只有一个直播源", Toast.LENGTH_SHORT).show();
			return;
		}

		if (isRight) {
			curSrcIndex = (curSrcIndex + 1) >= channelSrcs.size() ? 0
					: curSrcIndex + 1;
		} else {
			curSrcIndex = (curSrcIndex - 1) < 0 ? channelSrcs.size() - 1
					: curSrcIndex - 1;
		}

		updateSrcIndicator(curSrcIndex + 1, channelSrcs.size());
		Log.w("Player", "changeSource()");
		playChannelSrc(curSrcIndex);
	}

	/**
	 * One playerEventListener object is registered under five listener interfaces; each cast
	 * selects a different setListener overload. The new player is stopped at once, and the surface
	 * for its kind is made visible.
	 */
	void createPlayer() {
		if (mediaPlayer != null)
			throw new IllegalArgumentException(
					"createPlayer when mMediaPlayer != null");
		mediaPlayer = VideoPlayerFactory.create(useDefaultSurface);
		mediaPlayer
				.setListener((PlayerStateListener) playerEventListener);
		mediaPlayer
				.setListener((PlayerErrorListener) playerEventListener);
		mediaPlayer
				.setListener((PlayerBufferListener) playerEventListener);
		mediaPlayer
				.setListener((PlayerProgressListener) playerEventListener);
		mediaPlayer
				.setListener((PlayerSizeListener) playerEventListener);
		mediaPlayer.stop();

		if (useDefaultSurface) {
			defSurfaceView.setVisibility(View.VISIBLE);
			vlcSurfaceView.setVisibility(View.GONE);
		} else {
			vlcSurfaceView.setVisibility(View.VISIBLE);
			defSurfaceView.setVisibility(View.GONE);
		}
	}

	/**
	 * 停止并释放播放器
	 */
	final void destroyMediaPlayer() {
		if (AppConfig.DEBUG)
			Log.w("Player", "****************** destroyMediaPlayer ******************");

		if (mediaPlayer != null) {

			mediaPlayer.stop();
			if (AppConfig.DEBUG)
				Log.w("Player", "****************** release Player ******************");

			if (useDefaultSurface) {
				mediaPlayer.release();
				mediaPlayer = null;
			} else {
				final VideoPlayer oldmedia = mediaPlayer;
				mediaPlayer = null;
				new DestroyPlayerThread(this, oldmedia).start();
			}
		}
	}

	/**
	 * 启动播放器
	 */
	final void startPlayer() {

		if (AppConfig.DEBUG)
			Log.i("Player", "7、启动播放器 ");

		preferences.putInt("last_channel_num",
				channelInfo.getChannelNum());
		if (AppConfig.DEBUG)
			Log.w("SPUtil", "保存频道ID号:" + channelInfo.getChannelNum());

		if (mediaPlayer != null) {
			srcIndex = 0;
			srcRetryCount = 0;
			statusController.reset();
			if (AppConfig.DEBUG)
				Log.w("Player", "****************** Start Player ******************");
			mediaPlayer.play();
		}

	}

	/**
	 * The content view is set after show(), replacing the dialog's default layout with
	 * dialog_neterror; the OK button takes focus so a remote or D-pad can press it.
	 */
	private void showNetErrorDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		if (!isFinishing()) {
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog_neterror);
			// 为确认按钮添加事件
			Button ok = (Button) window.findViewById(R.id.neterror_ok);
			ok.requestFocus();
			ok.setOnClickListener(new NetErrorClickListener(this, dialog));
		}
	}

	final void hideAllViews() {
		volView.setVisibility(View.GONE);
		brightView.setVisibility(View.GONE);
		selectChannelView.setVisibility(View.GONE);
		settingView.hideSettings(true);
	}

	/**
	 * Built by showExitDialog and made non-cancelable there.
	 */
	Dialog exitDialog;

	/**
	 * When neither the default surface nor a streaming-client URI is in use, the surface is hidden
	 * and the process ends at once. Otherwise the dialog shows the viewing time. Example:
	 * 3,725,000 ms gives "1小时2分" (seconds dropped), 90,000 ms gives "1分30秒", and exactly 60,000 ms
	 * falls through to "60秒".
	 */
	public void showExitDialog() {
		if (!isFinishing()) {
			boolean isSopPlay = useDefaultSurface || (currentSource != null && currentSource
					.isSopUri());
			if (!isSopPlay) {
				this.vlcSurfaceView.setVisibility(View.GONE);

				System.exit(0);

			} else {
				long playTime = System.currentTimeMillis() - startTime;

				String message = "正在退出……\r\n看官本次观看了 ";
				if (playTime > 3600000L) {
					message += playTime / 3600000L + "小时";
					long min = playTime % 3600000L / 60000L;
					if (min > 0)
						message += min + "分";
				} else if (playTime > 60000L) {
					message += (playTime / 60000L) + "分";
					long sec = playTime % 60000L / 1000L;
					if (sec > 0)
						message += sec + "秒";
				} else {
					message += (playTime / 1000L) + "秒";
				}
				SpannableString spannableString = new SpannableString(message);

				// Colours only the duration: the span starts at the length of the fixed prefix and
				// runs to the end of the text.
				spannableString.setSpan(
						new ForegroundColorSpan(0xFF3AE428),
						"正在退出……\r\n看官本次观看了 ".length(),
						spannableString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				exitDialog = DialogHelper.createDialog(this, spannableString);

				exitDialog.setCancelable(false);
				exitDialog.setOnCancelListener(new ExitCancelListener(this));
				exitDialog.show();

				statusController.setRunning(false);
				statusController.reset();

				// Started only after the status controller has been stopped and reset.
				new ExitThread(this).start();
			}
		}
	}

	/**
	 * A single object serving as all five player listener types in createPlayer.
	 */
	private PlayerEventListener playerEventListener = new PlayerEvents(this);

	SopClient sopClient;

	final SourceLoader sourceLoader = new SourceLoader(this);

	/**
	 * Receives the numbered messages posted from the key, view-event, channel and source methods.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PlayerHandler(this);

	private GestureDetector gestureDetector = new GestureDetector(
			new GestureCallback(this));

	/**
	 * 0-based index into channelSrcs, moved by changeSource; separate from srcIndex.
	 */
	int curSrcIndex = 0;

	/**
	 * Refilled from the current channel on every changeChannel that reaches the source step.
	 */
	List<ChannelSrc> channelSrcs = new ArrayList<ChannelSrc>();

	VideoPlayer mediaPlayer;
	private Toast backToast;
	/**
	 * Starts at 0, so the first back press always shows the toast.
	 */
	private long lastBackPressTime;

	/**
	 * Priority order: volume keys hide the other overlays and go to volView; a visible settings
	 * view takes every other key; a visible error view takes any key except menu. Otherwise menu
	 * hides the channel list and goes to settings, and other keys are offered to the visible
	 * overlay, the channel list and then settings. Left and right post the source-switch messages,
	 * and anything left over goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (AppConfig.DEBUG)
			Log.w("onKeyDown", "keycode:" + keyCode);

		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			brightView.setVisibility(View.GONE);
			settingView.setVisibility(View.GONE);
			selectChannelView.setVisibility(View.GONE);
			volView.onKeyDown(keyCode, event);
		} else {

			if (settingView.getVisibility() == View.VISIBLE) {
				result = settingView.onKeyDown(keyCode, event);
			} else if (errorView.getVisibility() == View.VISIBLE
					&& keyCode != KeyEvent.KEYCODE_MENU) {
				errorView.onKeyDown(keyCode, event);
			} else {

				View parent = null;
				if (selectChannelView.getVisibility() == View.VISIBLE)
					parent = selectChannelView;
				else if (settingView.getVisibility() == View.VISIBLE)
					parent = settingView;

				if (keyCode == KeyEvent.KEYCODE_MENU) {
					if (parent != null && parent != settingView) {
						parent.setVisibility(View.GONE);
					}

					result = settingView.onKeyDown(keyCode, event);
				} else if ((parent != null && parent.onKeyDown(keyCode, event))
						|| selectChannelView.onKeyDown(keyCode, event)
						|| settingView.onKeyDown(keyCode, event)) {
					result = true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					handler.sendEmptyMessage(16395);
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					handler.sendEmptyMessage(16396);
				} else
					result = super.onKeyDown(keyCode, event);
			}
		}
		return result;
	}

	/**
	 * Two presses within 2000 ms open the exit path. Example: a press at t and another at t+1500
	 * exits; a second press at t+2500 shows the toast again and restarts the window.
	 */
	@Override
	public void onBackPressed() {
		long time = System.currentTimeMillis();
		if (time - lastBackPressTime < 2000) {
			showExitDialog();
		} else {
			lastBackPressTime = time;
			// The toast is created once and reused, so repeated presses do not stack toasts.
			if (backToast == null) {
				backToast = DialogHelper.makeToast(this, "再按一次退出程序",
						Toast.LENGTH_SHORT);
			}
			backToast.show();
		}
	}

	/**
	 * 播放频道的指定线路
	 * 
	 * @param index
	 *            线路序号
	 */
	void playChannelSrc(int index) {
		if (!NetworkUtil.isConnected(this)) {
			showNetErrorDialog();
			statusController.reset();
		} else {
			if (index >= channelSrcs.size()) {

				srcIndex = 0;
				srcRetryCount = 0;
				statusController.showMessage("抱歉，当前频道线路异常！");
				return;
			}
			curSrc = channelSrcs.get(index);
			String url = curSrc.getUrl();

			if (AppConfig.DEBUG)
				Log.i("Player", "4、数据源 " + index + "/" + channelSrcs.size() + ":"
						+ url + " " + curSrc.isHardable());

			ModuleInitializer.setHardDecode(curSrc
					.isHardable());

			loadDataSource(useDefaultSurface, url);
		}
	}

	/**
	 * Set by playChannelSrc to the source being loaded.
	 */
	ChannelSrc curSrc = null;

	ChannelInfo channelInfo;

	/**
	 * 修改channelInfo
	 */
	void changeChannel(ChannelInfo channel) {
		if (AppConfig.DEBUG)
			Log.i("changeChannel", "1、changeChannel");

		if (channel != null && channel.getInfos().size() > 0) {
			// 当前频道已在播放
			if (channel == channelInfo && mediaPlayer != null
					&& mediaPlayer.isPlaying()) {
				return;
			}

			if (channel != null) {
				channelInfo = channel;

				selectChannelView.setChannels(channelInfo);
				changeSrcView.setChannelInfo(channelInfo);

				// Reports the channel name, number and id as an analytics event.
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("channelName", channelInfo.getChannelName());
				data.put("channelNum", channelInfo.getChannelNumStr());
				data.put("channelId", channelInfo.getChannelId() + "");
				MobclickAgent.onEvent(this, "changeChannel", data);
			}
		} else {
			if (AppConfig.DEBUG) {
				Log.e("changeChannel", "cur:" + channel);
			}
			if (channel != null && AppConfig.DEBUG) {
				Log.e("changeChannel", "type;" + channel.getType());
				Log.e("changeChannel", "info,size:"
						+ channel.getInfos().size());

			}
		}

		// Stops here with a message when there is no channel or it has no sources, so channelSrcs
		// and the player are left untouched.
		if (channelInfo == null || channelInfo.getChannelSrc().size() == 0) {
			srcIndex = 0;
			srcRetryCount = 0;
			statusController.showMessage("当前频道没有数据源!");
			return;
		}

		if (AppConfig.DEBUG)
			Log.i("changeChannel", "2、resetPlayInfo");

		if (useDefaultSurface) {
			mediaPlayer.stop();
		}

		channelSrcs.clear();
		channelSrcs.addAll(channelInfo.getChannelSrc());

		srcIndex = 0;
		srcRetryCount = 0;

		errorView.setVisibility(View.GONE);

		if (AppConfig.DEBUG)
			Log.i("changeChannel", "3、send MEDIA_PLAYER_MODIFY_CHANNEL 切换频道");
		// Posts message 16393, the same one the error view's OK and timeout events send.
		handler.sendEmptyMessage(16393);
	}

	/**
	 * Always returns true. The size cases set surfaceMode before posting 16391 with the current
	 * player as msg.obj, using the same mapping as onCreate: full 0, 16:9 3, 4:3 2, none 1.
	 */
	@Override
	public boolean onViewEvent(View v, EventType event, Object data) {

		if (AppConfig.DEBUG)
			Log.w("onViewEvent", "event:" + event);

		switch (event) {

		case TYPE_CHANNEL_CHANGED:
			changeChannel((ChannelInfo) data);

			break;
		case TYPE_SETTING:
			hideAllViews();
			break;
		case TYPE_SETTING_SIZE_FULL: {
			Message message = new Message();
			message.obj = mediaPlayer;
			message.what = 16391;
			surfaceMode = 0;
			handler.sendMessage(message);
			break;
		}
		case TYPE_SETTING_SIZE_16TO9: {
			Message message = new Message();
			message.obj = mediaPlayer;
			message.what = 16391;
			surfaceMode = 3;
			handler.sendMessage(message);
			break;
		}
		case TYPE_SETTING_SIZE_4TO3: {
			Message message = new Message();
			message.obj = mediaPlayer;
			message.what = 16391;
			surfaceMode = 2;
			handler.sendMessage(message);
			break;
		}
		case TYPE_SETTING_SIZE_NONE: {
			Message message = new Message();
			message.obj = mediaPlayer;
			message.what = 16391;
			surfaceMode = 1;
			handler.sendMessage(message);
			break;
		}
		// Each feedback case reports a fixed error label and shows the same thank-you toast.
		case TYPE_SETTING_ERROR_SLOW:
			MobclickAgent.reportError(this, "加载慢");
			Toast.makeText(this, "您的反馈已经提交，谢谢您的反馈。", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_SETTING_ERROR_BLACK:
			MobclickAgent.reportError(this, "黑屏");
			Toast.makeText(this, "您的反馈已经提交，谢谢您的反馈。", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_SETTING_ERROR_CRASH:
			MobclickAgent.reportError(this, "闪退");
			Toast.makeText(this, "您的反馈已经提交，谢谢您的反馈。", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_SETTING_ERROR_BLUNT:
			MobclickAgent.reportError(this, "卡顿严重");
			Toast.makeText(this, "您的反馈已经提交，谢谢您的反馈。", Toast.LENGTH_SHORT).show();
			break;
		// The listener is registered before forceUpdate runs, and the non-cancelable spinner is
		// passed to it.
		case TYPE_SETTING_ABOUT_UPDATE:
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("检查更新……");
			UmengUpdateAgent.setUpdateListener(new UpdateListener(this, progressDialog));
			progressDialog.show();
			UmengUpdateAgent.forceUpdate(this);
			break;

		case TYPE_SETTING_HELP:
			guideView.setVisibility(View.VISIBLE);
			break;
		// Both events reload the channel through the same handler message as changeChannel.
		case TYPE_ERROR_OK:
		case TYPE_ERROR_TIMEOUT:
			handler.sendEmptyMessage(16393);
			break;
		case TYPE_LOCK_YES:
			this.selectChannelView.setVisibility(View.GONE);
			this.settingView.setVisibility(View.GONE);
			break;

		// These post the same messages as D-pad left and right in onKeyDown.
		case TYPE_CHANGE_SRC_0:
			handler.sendEmptyMessage(16395);
			break;
		case TYPE_CHANGE_SRC_1:
			handler.sendEmptyMessage(16396);
			break;
		case TYPE_DECODE_SOFT:
			// The decoder is switched only if it differs from the current one, which avoids a
			// needless player rebuild. The choice is kept for the next sources either way.
			if (ModuleInitializer.isHardDecode()) {
				// 0: 软解
				ModuleInitializer.setDecoder(this, 0);
				if (AppConfig.DEBUG)
					Log.w("Player", "MEDIA_PLAYER_CHANGE_DECODER");
				handler.sendEmptyMessage(16394);
			} else
				ModuleInitializer.setDecoder(this, 0);
			break;
		// Switches to hard decoding and asks the handler to rebuild only when the decoder is
		// currently soft; if it is already hard, nothing is changed.
		case TYPE_DECODE_HARD:
			if (!ModuleInitializer.isHardDecode()) {
				// 1: 硬解
				ModuleInitializer.setDecoder(this, 1);
				if (AppConfig.DEBUG)
					Log.w("Player", "MEDIA_PLAYER_CHANGE_DECODER");
				handler.sendEmptyMessage(16394);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
