/*
 * Static shortcuts that build an alert dialog holding only a message, and a toast, without showing
 * either; callers call show themselves.
 */
package com.telmevo.ui.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

public class DialogHelper {

	public static Dialog createDialog(Context context, CharSequence message) {
		return new AlertDialog.Builder(context).setMessage(message).create();
	}

	public static Toast makeToast(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}

}
