package com.telmevo.a;

/**
 * 播放器工厂
 */
public class VideoPlayerFactory {

	/**
	 * @param useDefaultSurface true: the system (hardware) decoder; false: the VLC soft decoder
	 */
	public static VideoPlayer create(boolean useDefaultSurface) {
		// Each call builds a new player, so a replaced player has to be released on its own.
		return useDefaultSurface ? new SystemVideoPlayer() : new VlcVideoPlayer();
	}
}
