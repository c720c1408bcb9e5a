/*
 * Brightness overlay, built on KeyTimeoutView, that responds to keys. It maps the system
 * SCREEN_BRIGHTNESS setting (0 to 255) onto ten levels, 0 to 9, each with its own icon. The volume
 * keys move one level at a time. setBright writes the new value to system settings, reads it back
 * and applies it to the window given by setWindow, so setWindow must be called before any level
 * change. Each time the overlay is shown it reads the system value again, which picks up changes
 * made elsewhere.
 */
package com.telmevo.ui.view;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telmevo.ui.listener.ViewEventListener;
import com.iflyor.gm.mobile.R;

public class BrightView extends KeyTimeoutView {

	private static final int[] brightIcons = new int[] { R.drawable.bright_1,
			R.drawable.bright_2, R.drawable.bright_3, R.drawable.bright_4,
			R.drawable.bright_5, R.drawable.bright_6, R.drawable.bright_7,
			R.drawable.bright_8, R.drawable.bright_9, R.drawable.bright_10 };

	// 亮度级别[0,9]
	private int level;

	// 系统亮度[0,255]
	private int systemBright;

	/**
	 * Width of one level in system units: 255 / 9, about 28.33.
	 */
	private float levelStep;

	private final static int maxLevel = brightIcons.length - 1;

	private ImageView brightImage;

	private Window window;

	private ContentResolver resolver;

	public BrightView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.view_bright, this);

		brightImage = (ImageView) findViewById(R.id.bright_bright);

		resolver = context.getContentResolver();
		// 255/9
		levelStep = 255.0f / maxLevel;

		// Sets the level and icon from the current system value before the overlay is first shown.
		syncFromSystem();

		setLiveTime(2);
		setContinue(true);
	}

	/**
	 * 从系统获取亮度
	 */
	private void syncFromSystem() {

		// Uses 255 when the setting cannot be read.
		int brightness = Settings.System.getInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS, 255);

		// The level is recalculated only when the value differs from the last one read.
		// systemBright starts at 0, so a system value of 0 leaves the level at its default of 0
		// and keeps the icon from the inflated layout.
		if (brightness != systemBright) {
			systemBright = brightness;
			if (systemBright <= 0) {
				// 最小
				level = 0;
			} else if (systemBright >= 255) {
				level = maxLevel;
			} else {
				// For example, 100 / 28.33 = 3.53, truncated to 3, plus 1 gives level 4. Because
				// of the +1, any nonzero value below one step still shows level 1, and 254 gives 8
				// + 1 = 9.
				level = (int) (systemBright / levelStep) + 1;
			}

			if (level < 0) {
				level = 0;
			} else if (level > maxLevel) {
				level = maxLevel;
			}

			brightImage.setImageResource(brightIcons[level]);
		}

	}

	public void increaseBright() {
		increaseBrightBy(1);
	}

	public void increaseBrightBy(int levels) {
		// Negative counts are ignored instead of reversing the direction.
		if (levels >= 0) {
			shiftBright(levels);
		}
	}

	@Override
	protected void onShow(int keyCode, KeyEvent event) {
		super.onShow(keyCode, event);
		// Reads the system brightness again each time the overlay appears.
		syncFromSystem();
	}
	
	public void setOnViewEventListener(ViewEventListener l) {
	}

	public void setWindow(Window window) {
		this.window = window;
	}

	public void decreaseBright() {
		decreaseBrightBy(1);
	}

	public void decreaseBrightBy(int levels) {
		if (levels >= 0) {
			shiftBright(-levels);
		}
	}

	@Override
	protected boolean isInterceptKey(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP;
	}

	public void shiftBright(int step) {
		setBright(level + step);
	}

	@Override
	protected boolean isConsumedKey(int keyCode, KeyEvent event) {
		// Menu hides the view at once, and is still reported as consumed along with the other
		// three keys.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			setVisibility(View.GONE);
		}
		// 菜单 回车 左右键 保持显示
		return keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
	}

	@Override
	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Only the two volume keys change brightness; every other key returns false.
		boolean isKeyOk = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			decreaseBright();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			increaseBright();
			break;
		default:
			isKeyOk = false;
			break;
		}
		return isKeyOk;
	}

	public int getBright() {
		return level;
	}

	public void setBright(int level) {
		setActive(true);

		// [0,9]
		this.level = Math.min(Math.max(level, 0), maxLevel);
		// The top level is set to exactly 255 because 9 * 28.33 truncates to 254. Other levels
		// truncate too: level 4 gives 113, and syncFromSystem maps 113 back to level 4.
		if (this.level == maxLevel) {
			systemBright = 255;
		} else {
			systemBright = (int) (this.level * levelStep);
		}

		// 更新图标
		brightImage.setImageResource(brightIcons[this.level]);

		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
				systemBright);

		// 获得当亭亮度值
		int nowBrightnessValue = Settings.System.getInt(
				resolver, Settings.System.SCREEN_BRIGHTNESS, -1);

		// 改变亮度
		WindowManager.LayoutParams lp = window.getAttributes();

		float curBrightness = nowBrightnessValue / (float) 255;
		// Only values in (0, 1] are applied. Level 0 and an unreadable -1 leave the window's
		// previous screenBrightness in place.
		if (curBrightness > 0 && curBrightness <= 1) {
			lp.screenBrightness = curBrightness;
		}
		window.setAttributes(lp);
	}

}
