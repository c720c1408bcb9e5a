package com.telmevo.ui;

import android.content.DialogInterface;

/**
 * The exit dialog was cancelled: back to running.
 */
final class ExitCancelListener implements DialogInterface.OnCancelListener {

	private final PlayerActivity activity;

	ExitCancelListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling also closes the dialog, so ExitThread sees it is not showing and does not
		// exit.
		activity.statusController.setRunning(true);
	}
}
