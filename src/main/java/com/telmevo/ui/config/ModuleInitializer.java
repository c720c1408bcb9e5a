package com.telmevo.ui.config;

import android.content.Context;
import android.content.res.Configuration;

import com.telmevo.ui.util.PrefsHelper;

/**
 * The decoder choice: 0 soft (VLC), 1 hard (the system MediaPlayer). The hard decoder is in force
 * only while the current source can be hard-decoded.
 */
public class ModuleInitializer {

	/**
	 * volatile, so a change made on one thread is seen on the others without locking.
	 */
	private static volatile boolean hardChoice;

	private static volatile boolean sourceHardable = true;

	public static void init(Context context) {
		// Any stored value other than 1 means soft.
		hardChoice = new PrefsHelper(context, "setting").getInt("setting_decode") == 1;
	}

	public static void setDecoder(Context context, int decoder) {
		new PrefsHelper(context, "setting").putInt("setting_decode", decoder);
		hardChoice = decoder == 1;
	}

	// The current source's flag; the user's choice stays as it is.
	public static void setHardDecode(boolean hard) {
		sourceHardable = hard;
	}

	public static boolean isHardDecode() {
		// If the user picks hard and the source cannot be hard-decoded, VLC is used, and hard
		// comes back with the next source that can be.
		return hardChoice && sourceHardable;
	}

	public static boolean isLargeScreen(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// LARGE and XLARGE both count; the mask drops the other screenLayout bits.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// The VLC audio service is needed only while the soft decoder is in force.
	public static boolean isAudioEnabled() {
		return !isHardDecode();
	}

}
