package com.telmevo.b;

/**
 * SopCast引擎事件
 */
public interface SopEventListener {

	/**
	 * @param localUri the stream address on this machine that the engine serves
	 */
	void onStarted(String localUri);

	/**
	 * SopClientImpl calls this when the engine does not start the given uri.
	 */
	void onError();
}
