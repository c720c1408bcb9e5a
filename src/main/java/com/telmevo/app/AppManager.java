package com.telmevo.app;

import android.content.Context;

/**
 * Holds the application context for classes that have none of their own.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	private Context context;

	public static AppManager getInstance() {
		return instance;
	}

	/**
	 * Must run before ChannelStore.load, which reads this context.
	 */
	public void init(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

}
