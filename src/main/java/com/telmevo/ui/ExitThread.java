package com.telmevo.ui;

/**
 * Once the exit dialog has been up a moment, and was not cancelled, stops SOP and the player,
 * closes the dialog, finishes the screen and ends the process.
 */
final class ExitThread extends Thread {

	static final long SHOW_MS = 1500;

	private final PlayerActivity activity;

	ExitThread(PlayerActivity activity) {
		super("Exit");
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(SHOW_MS);
		} catch (InterruptedException e) {
			return;
		}
		// A cancelled dialog is no longer showing, so the exit is dropped.
		if (!activity.exitDialog.isShowing())
			return;
		if (activity.sopClient != null)
			activity.sopClient.stop();
		activity.destroyMediaPlayer();
		activity.exitDialog.dismiss();
		activity.finish();
		// System.exit ends the whole process, every thread included, not only this screen.
		System.exit(0);
	}
}
