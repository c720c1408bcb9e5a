/*
 * Receives the update check's status. It closes the progress dialog, then shows a short toast
 * saying whether a new version exists, the app is current, or the check failed.
 */
package com.telmevo.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

/**
 * The update check's answer: closes the progress dialog and tells the result.
 */
final class UpdateListener implements UmengUpdateListener {

	private final PlayerActivity activity;

	private final Dialog dialog;

	UpdateListener(PlayerActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onUpdateReturned(int updateStatus) {
		dialog.dismiss();
		String text;
		switch (updateStatus) {
		case UmengUpdateAgent.STATUS_YES:
			text = "发现新版本";
			break;
		case UmengUpdateAgent.STATUS_NO:
			text = "当前已是最新版本";
			break;
		// Every status other than yes or no is reported as a failed check.
		default:
			text = "检查更新失败";
			break;
		}
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
