/*
 * Error popup with a message and an OK button; it starts hidden. Each time it becomes visible it
 * sets countdown to 5, shows the time_5 image on the button and posts CountdownTask one second
 * later. Hiding it removes any pending countdown. Back or Escape hides it before the normal key
 * handling runs.
 */
package com.telmevo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telmevo.ui.listener.ViewEventListener;
import com.iflyor.gm.mobile.R;

public class ErrorView extends FrameLayout {

	int countdown;

	Runnable countdownRunnable = new CountdownTask(this);

	Button okButton;

	private TextView msgText;

	ViewEventListener viewEventListener;

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_error, this);

		okButton = (Button) findViewById(R.id.error_ok);
		msgText = (TextView) findViewById(R.id.error_msg);
		okButton.setOnClickListener(new OkClickListener(this));

		// Views start VISIBLE, so this passes the same-state check, hides the view and clears any
		// pending countdown.
		setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_ESCAPE) {
			this.setVisibility(View.GONE);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setErrorMsg(String text) {
		msgText.setText(text);
	}

	public void setOnViewEventListener(ViewEventListener l) {
		this.viewEventListener = l;
	}

	@Override
	public void setVisibility(int visibility) {
		// Repeated calls with the same state do not restart the countdown or post a second task.
		if (getVisibility() == visibility) {
			return;
		}
		super.setVisibility(visibility);

		if (visibility == View.VISIBLE) {
			countdown = 5;
			okButton.setBackgroundResource(R.drawable.time_5);
			postDelayed(countdownRunnable, 1000);
		} else {
			removeCallbacks(countdownRunnable);
		}
	}

}
