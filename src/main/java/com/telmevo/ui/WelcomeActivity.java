/*
 * Splash screen. onCreate shows the welcome layout, records the start time, creates a
 * WelcomeHandler and starts a StartupThread. It also starts a FirstRunTask on the first launch
 * only, which is tracked by the "frist_run" flag in the "config" preferences.
 */
package com.telmevo.ui;

import android.os.Bundle;
import android.os.Handler;

import com.telmevo.ui.util.FirstRunTask;
import com.telmevo.ui.util.PrefsHelper;
import com.iflyor.gm.mobile.R;

public class WelcomeActivity extends BaseActivity {

	Handler handler;

	boolean running = true;

	long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		handler = new WelcomeHandler(this);
		startTime = System.currentTimeMillis();

		new StartupThread(this).start();

		PrefsHelper prefs = new PrefsHelper(this, "config");
		if (prefs.getBoolean("frist_run", true)) {
			// The flag is stored as false before FirstRunTask starts, so even if that task fails
			// it is not started again on the next launch.
			prefs.putBoolean("frist_run", false);
			new FirstRunTask().start();
		}
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}

}
