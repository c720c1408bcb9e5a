/*
 * Receives the video's width and height when a player reports them.
 */
package com.telmevo.a;

/**
 * 视频尺寸
 */
public interface PlayerSizeListener {

	void onVideoSize(VideoPlayer player, int width, int height);
}
