/*
 * Puts the VLC MediaPlayer behind VideoPlayer. Engine events arrive in onEvent and are mapped onto
 * the stored listeners. This engine has no separate prepare step, so prepare already starts
 * playback, and the PLAYING event is reported as onPrepared. setDisplay only records the holder.
 */
package com.telmevo.a;

import android.view.SurfaceHolder;

import org.videolan.vlc.MediaPlayer;

/**
 * 软解: a player on the VLC media player.
 */
class VlcVideoPlayer extends BaseVideoPlayer implements MediaPlayer.EventListener {

	private final MediaPlayer player = new MediaPlayer();

	VlcVideoPlayer() {
		player.setEventListener(this);
	}

	@Override
	public boolean setSource(String path) {
		player.setMedia(path);
		// Reports success unconditionally.
		return true;
	}

	@Override
	public void prepare() {
		// Playback starts here; its PLAYING event then reaches onPrepared, which leads to play
		// being called on an engine already playing.
		player.play();
	}

	@Override
	public void play() {
		player.play();
	}

	@Override
	public void stop() {
		player.stop();
	}

	@Override
	public void release() {
		player.release();
	}

	@Override
	public boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public int getVideoWidth() {
		return player.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return player.getVideoHeight();
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		display = holder;
	}

	@Override
	public void onEvent(int event, long value) {
		switch (event) {
		case MediaPlayer.BUFFERING:
			bufferListener.onBuffering(this, (int) value);
			break;
		case MediaPlayer.VOUT:
			// Width and height are read from the engine rather than from the event value.
			sizeListener.onVideoSize(this, getVideoWidth(), getVideoHeight());
			break;
		case MediaPlayer.PLAYING:
			stateListener.onPrepared(this);
			break;
		case MediaPlayer.TIME_CHANGED:
			progressListener.onProgress(this, value);
			break;
		case MediaPlayer.ERROR:
			// No codes are passed on here, so the ERROR constant and 0 fill what and extra.
			errorListener.onError(this, MediaPlayer.ERROR, 0);
			break;
		default:
			break;
		}
	}
}
