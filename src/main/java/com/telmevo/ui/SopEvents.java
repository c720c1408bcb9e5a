package com.telmevo.ui;

import com.telmevo.b.SopEventListener;

/**
 * SopCast engine events: the local stream address is played on the main thread while a SOP source
 * is still the current one; a failure is handled like a player error.
 */
final class SopEvents implements SopEventListener, Runnable {

	private final PlayerActivity activity;

	private String localUri;

	SopEvents(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted(String localUri) {
		this.localUri = localUri;
		// localUri is kept for run, which the handler calls on the main thread.
		activity.handler.post(this);
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(16387);
	}

	@Override
	public void run() {
		// If a non-SOP source became current in the meantime, the late address is dropped.
		if (activity.currentSource.isSopUri())
			activity.sourceLoader.setMediaSource(localUri);
	}
}
