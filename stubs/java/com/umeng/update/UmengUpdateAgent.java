// Stand-in for the Umeng update service, which cannot be had here: every check answers, on the
// main looper, that there is no newer version.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UmengUpdateAgent {

	public static final int STATUS_YES = 0;
	public static final int STATUS_NO = 1;

	private static final String TAG = "UmengUpdateAgent";

	private static UmengUpdateListener listener;

	public static void setUpdateCheckConfig(boolean check) {
		Log.i(TAG, "setUpdateCheckConfig " + check);
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		Log.i(TAG, "setUpdateOnlyWifi " + onlyWifi);
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(Context context) {
		check();
	}

	public static void forceUpdate(Context context) {
		check();
	}

	private static void check() {
		final UmengUpdateListener l = listener;
		Log.i(TAG, "check: no newer version");
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.onUpdateReturned(STATUS_NO);
				}
			});
		}
	}
}
