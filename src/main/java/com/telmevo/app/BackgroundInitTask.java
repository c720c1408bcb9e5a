package com.telmevo.app;

/**
 * The startup work that TelmeVoApplication.onCreate leaves to a background thread.
 */
public class BackgroundInitTask extends Thread {

	private final TelmeVoApplication application;

	public BackgroundInitTask(TelmeVoApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		// Runs on this thread, off the main thread.
		application.startTvGuard();
	}

}
