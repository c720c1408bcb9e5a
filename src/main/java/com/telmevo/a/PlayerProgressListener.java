package com.telmevo.a;

/**
 * 播放进行中, position in milliseconds
 */
public interface PlayerProgressListener {

	/**
	 * The system player calls this every 500 ms; the VLC player calls it on each time change.
	 */
	void onProgress(VideoPlayer player, long position);
}
