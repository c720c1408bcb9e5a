/*
 * Puts android.media.MediaPlayer behind VideoPlayer. The constructor registers this object for
 * four engine callbacks, and each one is forwarded to the matching stored listener. play starts
 * the engine and a main-thread loop in run that reports the position every 500 ms; stop and
 * release remove that loop. The calls go in order: setSource, prepare, then play once onPrepared
 * has arrived. setSource resets the engine first, so it can be called again for a new source.
 */
package com.telmevo.a;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * 硬解: a player on the system MediaPlayer. While playing it reports the position every half
 * second.
 */
class SystemVideoPlayer extends BaseVideoPlayer implements Runnable,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

	private final MediaPlayer player = new MediaPlayer();

	/**
	 * Bound to the main looper, so run, and thus onProgress, execute on the main thread whichever
	 * thread called play.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	SystemVideoPlayer() {
		player.setOnPreparedListener(this);
		player.setOnErrorListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnVideoSizeChangedListener(this);
	}

	@Override
	public boolean setSource(String path) {
		try {
			// reset returns the engine to idle, which setDataSource requires when a source was
			// already set.
			player.reset();
			player.setDataSource(path);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void prepare() {
		// Asynchronous: onPrepared arrives later through the listener.
		player.prepareAsync();
	}

	@Override
	public void play() {
		player.start();
		// Removing first keeps a repeated play from running two position loops at once.
		handler.removeCallbacks(this);
		handler.post(this);
	}

	@Override
	public void stop() {
		handler.removeCallbacks(this);
		// reset rather than MediaPlayer.stop, so the engine is idle again and setSource can take a
		// new source.
		player.reset();
	}

	@Override
	public void release() {
		handler.removeCallbacks(this);
		// A released MediaPlayer cannot be used again, so this object is finished after this call.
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
		player.setDisplay(holder);
	}

	@Override
	public void run() {
		// Position in milliseconds; reposting itself repeats this every 500 ms until
		// removeCallbacks.
		progressListener.onProgress(this, player.getCurrentPosition());
		handler.postDelayed(this, 500);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		stateListener.onPrepared(this);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		errorListener.onError(this, what, extra);
		// Returning true tells MediaPlayer the error was handled, so it does not also call a
		// completion listener.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferListener.onBuffering(this, percent);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		sizeListener.onVideoSize(this, width, height);
	}
}
