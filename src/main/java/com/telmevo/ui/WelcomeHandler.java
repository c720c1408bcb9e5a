package com.telmevo.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Opens the player screen and closes the splash, unless the splash has already gone.
 */
public class WelcomeHandler extends Handler {

	private final WelcomeActivity activity;

	public WelcomeHandler(WelcomeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// running is false once the splash has gone, so a late message opens nothing.
		if (activity.running) {
			activity.startActivity(new Intent(activity, PlayerActivity.class));
			activity.finish();
		}
	}

}
