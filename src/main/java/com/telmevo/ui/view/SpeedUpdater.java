package com.telmevo.ui.view;

import android.net.TrafficStats;

/** Shows the receive speed of the last second on the loading overlay while it is shown. */
class SpeedUpdater implements Runnable {

	private final ChangeSrcView view;

	SpeedUpdater(ChangeSrcView view) {
		this.view = view;
	}

	@Override
	public void run() {
		long rx = TrafficStats.getTotalRxBytes();
		view.speedText.setText(speedText(rx, view.lastRxBytes));
		view.lastRxBytes = rx;
		// Reposts itself every second until it is removed from the view's queue.
		view.postDelayed(this, 1000);
	}

	/** Bytes received during one second as KB/s; an unsupported counter shows 0. */
	static String speedText(long rx, long lastRx) {
		// A counter that went backwards shows 0 instead of a negative speed. For example, 30720
		// bytes shows 30KB/s.
		long bytes = rx == TrafficStats.UNSUPPORTED || rx < lastRx ? 0 : rx - lastRx;
		return bytes / 1024 + "KB/s";
	}

}
