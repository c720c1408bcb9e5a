package com.telmevo.ui;

import com.telmevo.a.VideoPlayer;
import com.telmevo.ui.listener.PlayerEventListener;

/**
 * Player events of PlayerActivity.
 */
final class PlayerEvents implements PlayerEventListener {

	// A failing source is tried this many more times before the next one.
	static final int RETRIES = 2;

	private final PlayerActivity activity;

	PlayerEvents(PlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The current source failed: retry it, then go on to the next source; past the last one
	 * playChannelSrc shows the 线路异常 message.
	 */
	static void fail(PlayerActivity a) {
		// With RETRIES at 2, counts 0 and 1 reload the same url and count 2 moves on.
		if (a.srcRetryCount < RETRIES) {
			int retries = a.srcRetryCount + 1;
			a.loadDataSource(a.useDefaultSurface, a.curSrc.getUrl());
			a.srcRetryCount = retries;
		} else {
			// srcIndex follows curSrcIndex to the next source.
			a.srcIndex = ++a.curSrcIndex;
			// Past the last source the overlay is left alone, and playChannelSrc handles the end.
			if (a.curSrcIndex < a.channelSrcs.size())
				PlayerHandler.showSource(a, a.curSrcIndex + 1);
			a.playChannelSrc(a.curSrcIndex);
		}
	}

	@Override
	public void onPrepared(VideoPlayer player) {
		activity.startPlayer();
	}

	@Override
	public void onError(VideoPlayer player, int what, int extra) {
		fail(activity);
	}

	@Override
	public void onBuffering(VideoPlayer player, int percent) {
		activity.statusController.setProgress(percent);
	}

	@Override
	public void onProgress(VideoPlayer player, long position) {
		// A progress event means data is playing, so loading is over.
		activity.sourceLoading = false;
		activity.statusController.setActive(true);
	}

	@Override
	public void onVideoSize(VideoPlayer player, int width, int height) {
		// Goes through the handler so the resize runs on the main thread.
		activity.handler.obtainMessage(16391, player).sendToTarget();
	}
}
