package com.telmevo.ui;

import com.telmevo.a.VideoPlayer;

/**
 * Releases a player that is no longer used, off the main thread.
 */
final class DestroyPlayerThread extends Thread {

	private final VideoPlayer player;

	DestroyPlayerThread(PlayerActivity activity, VideoPlayer player) {
		super("DestroyPlayer");
		this.player = player;
	}

	@Override
	public void run() {
		// Runs here so the caller does not wait for release.
		player.release();
	}
}
