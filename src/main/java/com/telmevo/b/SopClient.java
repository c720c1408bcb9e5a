/*
 * Controls a SopCast stream: init, play a uri, stop, release; events reach the listener.
 */
package com.telmevo.b;

/**
 * SopCast客户端
 */
public interface SopClient {

	void setListener(SopEventListener l);

	void init();

	void play(String uri);

	void stop();

	void release();
}
