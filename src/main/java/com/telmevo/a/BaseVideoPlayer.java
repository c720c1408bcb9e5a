/*
 * Shared base for the two players. It keeps one listener of each of the five kinds and the current
 * display holder, and each setListener overload replaces the previous listener of its kind.
 * Subclasses fill display in setDisplay and fire the stored listeners from their engine callbacks.
 */
package com.telmevo.a;

import android.view.SurfaceHolder;

/**
 * The listeners and the display that both players keep.
 */
abstract class BaseVideoPlayer implements VideoPlayer {

	/**
	 * Subclasses call these directly from engine callbacks, so each listener must be set before
	 * its event can arrive.
	 */
	PlayerStateListener stateListener;
	PlayerErrorListener errorListener;
	PlayerBufferListener bufferListener;
	PlayerProgressListener progressListener;
	PlayerSizeListener sizeListener;

	/**
	 * Last holder given to setDisplay; SurfaceCallback compares against it before detaching.
	 */
	SurfaceHolder display;

	@Override
	public void setListener(PlayerStateListener l) {
		stateListener = l;
	}

	@Override
	public void setListener(PlayerErrorListener l) {
		errorListener = l;
	}

	@Override
	public void setListener(PlayerBufferListener l) {
		bufferListener = l;
	}

	@Override
	public void setListener(PlayerProgressListener l) {
		progressListener = l;
	}

	@Override
	public void setListener(PlayerSizeListener l) {
		sizeListener = l;
	}

	@Override
	public SurfaceHolder getDisplay() {
		return display;
	}
}
