package com.telmevo.a;

import android.view.SurfaceHolder;

/**
 * 播放器: one source at a time, events reported through the listeners.
 */
public interface VideoPlayer {

	void setListener(PlayerStateListener l);

	void setListener(PlayerErrorListener l);

	void setListener(PlayerBufferListener l);

	void setListener(PlayerProgressListener l);

	void setListener(PlayerSizeListener l);

	/**
	 * @return whether the source was taken
	 */
	boolean setSource(String path);

	/**
	 * The system player starts playback only after onPrepared; the VLC player is already playing
	 * once this returns.
	 */
	void prepare();

	void play();

	void stop();

	void release();

	boolean isPlaying();

	int getVideoWidth();

	int getVideoHeight();

	SurfaceHolder getDisplay();

	void setDisplay(SurfaceHolder holder);
}
