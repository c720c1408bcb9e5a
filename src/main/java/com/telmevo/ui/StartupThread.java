package com.telmevo.ui;

import com.telmevo.ui.util.ChannelStore;

/**
 * Loads the channel list off the main thread, then lets the splash go once it has been up for
 * SPLASH_MS.
 */
public class StartupThread extends Thread {

	static final long SPLASH_MS = 1500;

	private final WelcomeActivity activity;

	public StartupThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChannelStore.load();
		// The splash stays up at least SPLASH_MS: a load that took 400 ms leaves a 1100 ms wait,
		// and a negative wait becomes 0.
		long wait = SPLASH_MS - (System.currentTimeMillis() - activity.startTime);
		activity.handler.sendEmptyMessageDelayed(0, Math.max(wait, 0));
	}

}
