// Stand-in for the VLC library's entry point, which cannot be had here: the stand-in media player
// has no native library to load, so initialising only logs.
package org.videolan.vlc;

import android.content.Context;
import android.util.Log;

public class c {

	public static void a(Context context) {
		Log.i("VLC", "library initialised for " + context.getPackageName());
	}
}
