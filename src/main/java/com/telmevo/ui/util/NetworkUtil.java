/*
 * Reads the active network from the connectivity service and reduces it to a small code;
 * isConnected only tests that code for nonzero.
 */
package com.telmevo.ui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 0 no network, 1 mobile data, 4 wifi or another unmetered link.
	 */
	public static int getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any other connected type, such as wifi or ethernet, gives 4.
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 4;
	}

	public static boolean isConnected(Context context) {
		return getNetType(context) != 0;
	}

}
