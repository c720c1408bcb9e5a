/*
 * Receives the moment a player is ready; VLC reports it on PLAYING.
 */
package com.telmevo.a;

/**
 * 播放器准备完成
 */
public interface PlayerStateListener {

	void onPrepared(VideoPlayer player);
}
