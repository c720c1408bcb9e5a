// Stand-in for the Umeng analytics SDK, which cannot be had here: it only logs what it is given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "updateOnlineConfig");
	}

	public static void onKillProcess(Context context) {
		Log.i(TAG, "onKillProcess");
	}

	public static void onEvent(Context context, String eventId, Map<String, String> data) {
		Log.i(TAG, "onEvent " + eventId + " " + data);
	}

	/**
	 * Only logs, and the feedback test reads that log; Umeng's SDK sends the report instead.
	 */
	public static void reportError(Context context, String error) {
		Log.i(TAG, "reportError " + error);
	}
}
