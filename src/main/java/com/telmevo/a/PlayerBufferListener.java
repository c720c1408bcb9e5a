/*
 * Receives a player's buffering progress, together with the player reporting it.
 */
package com.telmevo.a;

/**
 * 缓冲进度, percent 0..100
 */
public interface PlayerBufferListener {

	void onBuffering(VideoPlayer player, int percent);
}
