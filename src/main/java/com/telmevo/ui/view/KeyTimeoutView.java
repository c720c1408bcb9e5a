/*
 * Shows and hides a frame overlay by key and by timer: one pending timeoutTask hides it liveTime
 * seconds after the last restart, and every hide passes through the setVisibility override, which
 * cancels that task and calls onHide once per change away from visible.
 */
package com.telmevo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Overlay opened by its keys that hides itself after its live time without keys. Subclasses choose
 * the keys through the hooks below.
 */
public class KeyTimeoutView extends FrameLayout {

	/**
	 * Seconds the view stays up after the last restart; a change counts from the next restart.
	 */
	private int liveTime = 5;

	private boolean continuous;

	private final Runnable timeoutTask = new TimeoutTask(this);

	public KeyTimeoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Going through super skips the override, which would see the default VISIBLE state and
		// call onHide while constructing.
		super.setVisibility(View.GONE);
	}

	public void setLiveTime(int seconds) {
		liveTime = seconds;
	}

	public void setContinue(boolean continuous) {
		this.continuous = continuous;
	}

	public void restartTimeout() {
		// Removing first keeps a single pending timeout; 5 s posts it 5000 ms ahead, multiplied as
		// a long.
		removeCallbacks(timeoutTask);
		postDelayed(timeoutTask, liveTime * 1000L);
	}

	public void show(boolean restart) {
		show(KeyEvent.KEYCODE_UNKNOWN, null, restart);
	}

	private void show(int keyCode, KeyEvent event, boolean restart) {
		if (getVisibility() != View.VISIBLE) {
			super.setVisibility(View.VISIBLE);
			onShow(keyCode, event);
		}
		if (restart) {
			restartTimeout();
		}
	}

	public void setActive(boolean active) {
		if (active) {
			show(true);
		} else {
			setVisibility(View.GONE);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		boolean wasShown = getVisibility() == View.VISIBLE;
		super.setVisibility(visibility);
		if (wasShown && visibility != View.VISIBLE) {
			removeCallbacks(timeoutTask);
			onHide();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean shown = getVisibility() == View.VISIBLE;
		// A held key repeats; those repeats are dropped unless the view allows them.
		if (event.getRepeatCount() > 0 && !continuous) {
			// A dropped repeat is still consumed while open and passed on while hidden.
			return shown;
		}
		if (!shown) {
			if (!isInterceptKey(keyCode, event)) {
				return false;
			}
			show(keyCode, event, true);
			// The opening key is handled too, whatever handleKeyDown returns.
			handleKeyDown(keyCode, event);
			return true;
		}
		restartTimeout();
		if (handleKeyDown(keyCode, event) || isConsumedKey(keyCode, event)) {
			return true;
		}
		// So the key that opens the view also closes it.
		if (keyCode == KeyEvent.KEYCODE_BACK || isInterceptKey(keyCode, event)) {
			setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	protected boolean isInterceptKey(int keyCode, KeyEvent event) {
		return false;
	}

	protected boolean isConsumedKey(int keyCode, KeyEvent event) {
		return false;
	}

	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	protected void onShow(int keyCode, KeyEvent event) {
	}

	protected void onHide() {
	}

}
