// Stand-in for the TalkingData analytics SDK, which cannot be had here: it only logs its settings.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

	public static void init(Context context, String appId, String channel) {
		Log.i("TCAgent", "init " + appId + " " + channel);
	}

	public static void setReportUncaughtExceptions(boolean report) {
		Log.i("TCAgent", "setReportUncaughtExceptions " + report);
	}
}
