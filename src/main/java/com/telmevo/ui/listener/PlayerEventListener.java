package com.telmevo.ui.listener;

import com.telmevo.a.PlayerBufferListener;
import com.telmevo.a.PlayerErrorListener;
import com.telmevo.a.PlayerProgressListener;
import com.telmevo.a.PlayerSizeListener;
import com.telmevo.a.PlayerStateListener;

/**
 * 播放器全部事件
 */
public interface PlayerEventListener extends PlayerStateListener,
		PlayerErrorListener, PlayerBufferListener, PlayerProgressListener,
		PlayerSizeListener {
}
