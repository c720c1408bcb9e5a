package com.telmevo.ui.util;

import android.content.Context;

import com.telmevo.app.AppManager;
import com.telmevo.ui.config.ModuleInitializer;

/**
 * Run once, on the first launch: stores the default decoder for this device, hard on a large
 * screen, else soft.
 */
public class FirstRunTask extends Thread {

	@Override
	public void run() {
		// Runs off the UI thread. AppManager must already hold a context when this thread starts.
		Context context = AppManager.getInstance().getContext();
		// Stores 1 on a large screen and 0 on any other.
		ModuleInitializer.setDecoder(context,
				ModuleInitializer.isLargeScreen(context) ? 1 : 0);
	}

}
