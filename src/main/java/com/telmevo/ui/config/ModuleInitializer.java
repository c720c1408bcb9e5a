package com.telmevo.ui.config;

import android.content.Context;
import android.content.res.Configuration;

import com.telmevo.ui.util.PrefsHelper;

/**
 * The decoder choice: 0 soft (VLC), 1 hard (the system MediaPlayer).
 */
public class ModuleInitializer {

	private static volatile boolean hardDecode;

	public static void init(Context context) {
		hardDecode = new PrefsHelper(context, "setting").getInt("setting_decode") == 1;
	}

	public static void setDecoder(Context context, int decoder) {
		new PrefsHelper(context, "setting").putInt("setting_decode", decoder);
		hardDecode = decoder == 1;
	}

	public static void setHardDecode(boolean hard) {
		hardDecode = hard;
	}

	public static boolean isHardDecode() {
		return hardDecode;
	}

	public static boolean isLargeScreen(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// The VLC audio service is needed only while the soft decoder is in force.
	public static boolean isAudioEnabled() {
		return !hardDecode;
	}

}
