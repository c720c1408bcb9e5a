/*
 * Writes a battery level into the channel list view's batteryLevel field on each broadcast it
 * receives.
 */
package com.telmevo.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/** Maps the battery charge onto the channel list's seven battery icons. */
class BatteryStatusReceiver extends BroadcastReceiver {

	private final SelectChannelView view;

	BatteryStatusReceiver(SelectChannelView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Seven bands from 1: 50 of 100 gives 350 / 100 = 3, plus 1, so 4; a full 100 of 100 gives
		// 8, capped to 7.
		view.batteryLevel = Math.min(7, level * 7 / scale + 1);
	}

}
