package com.telmevo.ui;

/**
 * Stops the player and lets it go as the screen stops.
 */
final class StopThread extends Thread {

	private final PlayerActivity activity;

	StopThread(PlayerActivity activity) {
		super("StopPlayer");
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs off the main thread, so stopping the screen does not wait on the player.
		activity.destroyMediaPlayer();
	}
}
