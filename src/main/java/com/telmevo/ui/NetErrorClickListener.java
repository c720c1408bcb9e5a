/*
 * Click handler that closes the dialog it was built with; the activity passed in is not stored.
 */
package com.telmevo.ui;

import android.app.Dialog;
import android.view.View;

/**
 * OK on the no-network dialog closes it.
 */
final class NetErrorClickListener implements View.OnClickListener {

	private final Dialog dialog;

	NetErrorClickListener(PlayerActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
