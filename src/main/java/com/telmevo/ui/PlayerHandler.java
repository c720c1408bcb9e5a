package com.telmevo.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telmevo.a.VideoPlayer;

/**
 * PlayerActivity's messages, handled on the main thread.
 */
final class PlayerHandler extends Handler {

	private final PlayerActivity activity;

	PlayerHandler(PlayerActivity activity) {
		// Main looper, since every case touches views.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/**
	 * Shows source i of n (one-based) in the channel list and on the loading overlay.
	 */
	static void showSource(PlayerActivity a, int i) {
		a.selectChannelView.setChanelSrc(i);
		a.statusController.setActive(false);
		a.statusController.setSourceProgress(i, a.channelSrcs.size());
	}

	@Override
	public void handleMessage(Message msg) {
		PlayerActivity a = activity;
		switch (msg.what) {
		case 16393: // 播放当前频道的第一个源
			// The index is zero-based and the number shown is one-based.
			a.curSrcIndex = 0;
			showSource(a, 1);
			a.playChannelSrc(0);
			break;
		case 16395: // 上一个源
			a.changeSource(false, false);
			break;
		case 16396: // 下一个源
			a.changeSource(false, true);
			break;
		case 16391: // 画面尺寸
			a.resizeVideoSurface((VideoPlayer) msg.obj,
					a.useDefaultSurface ? a.defSurfaceView : a.vlcSurfaceView);
			break;
		case 16394: // 解码方式改变
			// The old player is replaced before the current source is loaded into the new one.
			a.sourceLoader.rebuildPlayer();
			if (a.curSrc != null)
				a.loadDataSource(a.useDefaultSurface, a.curSrc.getUrl());
			break;
		case 16387: // 设置源失败
			// Takes the same path as a player error, so SOP start failures count toward the same
			// retries.
			PlayerEvents.fail(a);
			break;
		default:
			break;
		}
	}
}
