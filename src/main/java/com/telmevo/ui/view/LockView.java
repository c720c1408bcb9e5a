/*
 * Lock indicator overlay. While it is attached to a window, a Timer thread runs a LockTimerTask
 * every second. Any touch shows the lock icon, turns autoHide off and resets idleSeconds. While
 * locked is set, touches are consumed and go no further. locked, idleSeconds, autoHide and
 * lockIcon are package-visible.
 */
package com.telmevo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telmevo.ui.listener.ViewEventListener;
import com.iflyor.gm.mobile.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 锁指示器
 * 
 */
public class LockView extends FrameLayout {

	/**
	 * This initial task is never scheduled, because onAttachedToWindow replaces it before
	 * scheduling.
	 */
	private TimerTask hideTask = new LockTimerTask(this);

	private Timer hideTimer;

	boolean locked = false;

	int idleSeconds = 0;

	boolean autoHide = true;

	ImageView lockIcon;

    ViewEventListener eventListener;

	public LockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_lock, this);
		lockIcon = (ImageView) findViewById(R.id.lock_lock);
		lockIcon.setOnClickListener(new LockClickListener(this));
	}

    protected void resetIdleCount() {
        synchronized (this) {
            // The count is cleared only when autoHide is off. onTouchEvent turns autoHide off just
            // before calling this, so every touch resets it.
            if (!autoHide) {
                idleSeconds = 0;
            }
        }
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ticks once per second starting immediately. A Timer cancelled on detach and a TimerTask
		// that was scheduled cannot be used again, so each attach takes new ones.
		hideTimer = new Timer(getClass().getSimpleName() + ":显示指示");
		hideTask = new LockTimerTask(this);
		hideTimer.schedule(hideTask, 0, 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling ends the Timer thread, so no new tick starts after detach; a tick already
		// running still finishes.
		hideTimer.cancel();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (lockIcon.getVisibility() != View.VISIBLE) {
			lockIcon.setVisibility(View.VISIBLE);
		}
		autoHide = false;
        resetIdleCount();
		// While locked, the touch is reported as handled and is not passed to FrameLayout.
		// Otherwise the normal handling decides.
		return locked || super.onTouchEvent(event);
	}

    public void setOnViewEventListener(ViewEventListener l) {
        this.eventListener = l;
    }

}
