/*
 * Each run posts itself again on the view's handler one second ahead, so it ticks until removed
 * from that handler.
 */
package com.telmevo.ui.view;

import android.net.TrafficStats;
import android.widget.TextView;

import com.iflyor.gm.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Refreshes the channel list's clock and receive speed each second while it is shown. */
class StatusRunnable implements Runnable {

	private final SelectChannelView view;

	StatusRunnable(SelectChannelView view) {
		this.view = view;
	}

	@Override
	public void run() {
		TextView time = (TextView) view.findViewById(R.id.selectchannel_new_time);
		time.setText(new SimpleDateFormat("HH:mm").format(new Date()));
		long rx = TrafficStats.getTotalRxBytes();
		// Shares lastRxBytes with the view so each tick shows one second's bytes: 0 then 30720
		// shows 30KB/s.
		view.speedText.setText(SpeedUpdater.speedText(rx, view.lastRxBytes));
		view.lastRxBytes = rx;
		view.handler.postDelayed(this, 1000);
	}

}
