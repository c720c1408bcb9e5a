/*
 * Drives the SCClient engine. play stops any running session, then starts a new one serving on
 * local port 8902 and keeps its id in scId. onStarted hands the listener the local HTTP address
 * built from that port.
 */
package com.telmevo.b.a;

import com.prilerio.SCClient;
import com.telmevo.b.SopClient;
import com.telmevo.b.SopEventListener;

/**
 * SopClient on the SopCast engine (SCClient): the engine serves the transfer on a local port.
 */
public class SopClientImpl implements SopClient, SCClient.OnSCClientListener {

	static final int TYPE = 1;

	static final int PORT = 8902;

	private final SCClient client = new SCClient();

	private SopEventListener listener;

	/**
	 * Id of the running session; 0 means none, which stop relies on.
	 */
	private int scId = 0;

	@Override
	public void setListener(SopEventListener l) {
		listener = l;
	}

	@Override
	public void init() {
		client.setOnSCClientListener(this);
		client.init();
	}

	@Override
	public void play(String uri) {
		stop();
		scId = client.start(uri, TYPE, PORT, "");
		// A non-positive id means the start failed; the listener must already be set.
		if (scId <= 0)
			listener.onError();
	}

	@Override
	public void stop() {
		if (scId > 0)
			client.stop(scId);
		scId = 0;
	}

	@Override
	public void release() {
		stop();
		client.uninit();
	}

	@Override
	public void onStarted() {
		listener.onStarted("http://localhost:" + PORT + "/tv.asf");
	}

	@Override
	public void onStopped() {
	}
}
