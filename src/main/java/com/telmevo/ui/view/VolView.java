/*
 * Shows and sets the music stream volume as one of 16 icon levels, 0 to maxLevel. The AudioManager
 * volume is turned into a level by refreshVolume, at construction and on every show, and volume
 * keys or callers turn a level back into a stream volume through setVol. adjustVolume, volumeUp
 * and volumeDown all go through setVol, which clamps the level and writes it to AudioManager.
 */
package com.telmevo.ui.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telmevo.ui.listener.ViewEventListener;
import com.iflyor.gm.mobile.R;

public class VolView extends KeyTimeoutView {


	private ImageView volumeIcon;
	private int volumeLevel;

	private AudioManager audioManager;

	private int maxStreamVolume;

	private int lastStreamVolume;

	/**
	 * Sixteen icons, indexed by volumeLevel, so maxLevel is 15.
	 */
	private static final int[] volumeIcons = { R.drawable.vol_1, R.drawable.vol_2,
			R.drawable.vol_3, R.drawable.vol_4, R.drawable.vol_5, R.drawable.vol_6,
			R.drawable.vol_7, R.drawable.vol_8, R.drawable.vol_9, R.drawable.vol_10,
			R.drawable.vol_11, R.drawable.vol_12, R.drawable.vol_13, R.drawable.vol_14,
			R.drawable.vol_15, R.drawable.vol_16 };

	/**
	 * Stream volume per icon level, maxStreamVolume divided by maxLevel.
	 */
	private float volumeStep;
	private static final int maxLevel = volumeIcons.length - 1;

	public void setOnViewEventListener(ViewEventListener viewEventListener) {

	}

	public VolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_vol, this);

		volumeIcon = (ImageView) findViewById(R.id.vol_vol);

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// 获取系统最大音量
		maxStreamVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		System.out.println("-----------------:" + maxStreamVolume + " :"
				+ lastStreamVolume);
		// With a maximum of 100 the step is 100/15, about 6.67 per level.
		volumeStep = maxStreamVolume / (float) maxLevel;

		refreshVolume();
		setLiveTime(2);
		setContinue(true);
	}

	private void refreshVolume() {
		int systemVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The icon changes only when the system volume differs from the last value seen or written
		// by setVol.
		if (systemVolume != lastStreamVolume) {
			lastStreamVolume = systemVolume;
			if (lastStreamVolume <= 0) {
				volumeLevel = 0;
			} else if (lastStreamVolume >= maxStreamVolume) {
				volumeLevel = maxLevel;
			} else {
				// Rounded up, so any non-zero volume shows at least level 1 and setVol reads it
				// back. Example with step 1.0: volume 7 gives level 7.
				volumeLevel = (int) Math.ceil(lastStreamVolume / volumeStep);
			}

			// A second clamp keeps the array index in range even if the division gives a value
			// past the bounds.
			if (volumeLevel < 0) {
				volumeLevel = 0;
			} else if (volumeLevel > maxLevel) {
				volumeLevel = maxLevel;
			}
			volumeIcon.setImageResource(volumeIcons[volumeLevel]);
		}
	}

	public void volumeUp() {
		volumeUpBy(1);
	}

	/**
	 * Negative amounts are ignored rather than turned into a decrease; volumeDownBy does the same
	 * for its own direction.
	 */
	public void volumeUpBy(int level) {
		if (level >= 0) {
			adjustVolume(level);
		}

	}

	@Override
	protected void onShow(int keyCode, KeyEvent event) {
		super.onShow(keyCode, event);
		refreshVolume();

	}

	public void volumeDown() {
		volumeDownBy(1);
	}

	public void volumeDownBy(int level) {
		if (level >= 0) {
			adjustVolume(-level);
		}
	}

	/**
	 * 确定是否拦截onKeyDown中的KeyEvent事件
	 * 
	 * @param keyCode
	 *            原始传递过来的keyCode
	 * @param event
	 *            原始传递过来的keyEvent
	 * @return 音量键返回true
	 */
	@Override
	protected boolean isInterceptKey(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP;
	}

	/**
	 * 菜单键隐藏视图
	 * 
	 * @return 菜单键、确定键、左右键返回true
	 * */
	@Override
	protected boolean isConsumedKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			setVisibility(View.GONE);
		}

		return keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
	}

	@Override
	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {

		case KeyEvent.KEYCODE_VOLUME_UP:
			volumeUp();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			volumeDown();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	public int getVol() {

		return volumeLevel;
	}

	public void setVol(int newLevel) {
		show(true);
		// Clamped to 0 to maxLevel: at level 15, adjustVolume(1) asks for 16 and stays at 15.
		volumeLevel = Math.min(Math.max(newLevel, 0), maxLevel);

		// The top level writes the exact maximum, since truncating 15 times the step could fall
		// one short. With a maximum of 100, level 7 writes (int)46.67 = 46, and refreshVolume
		// reads 46 back as ceil(6.9) = 7.
		if (volumeLevel == maxLevel) {
			lastStreamVolume = maxStreamVolume;
		} else {
			lastStreamVolume = (int) (volumeLevel * volumeStep);
		}
		volumeIcon.setImageResource(volumeIcons[volumeLevel]);
		// Flags of 0 set the volume without asking the system to show its own volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				lastStreamVolume, 0);
	}

	public void adjustVolume(int deltVolumeLevel) {

		// Relative to the cached volumeLevel, not a fresh read from AudioManager.
		setVol(volumeLevel + deltVolumeLevel);

	}

}
