/*
 * Receives a player error as two codes from the underlying engine.
 */
package com.telmevo.a;

/**
 * 播放出错
 */
public interface PlayerErrorListener {

	void onError(VideoPlayer player, int what, int extra);
}
