/*
 * Static app settings: a debug flag, the Umeng channel name, and the settings menu. The menu is
 * five groups covering decoder, picture ratio, source switching, problem reports and help. Each
 * option pairs a label with the EventType it fires, and the groups' order is the order they are
 * shown.
 */
package com.telmevo.ui.config;

import com.telmevo.ui.model.SettingGroup;
import com.telmevo.ui.model.SettingParam;

public class AppConfig {

	/**
	 * A constant false, so code guarded by it never runs.
	 */
	public static final boolean DEBUG = false;

	// Read from the manifest's UMENG_CHANNEL meta-data at start.
	public static String umengChannel;

	// SettingView counts its five label animations against this length.
	public static final SettingGroup[] groups = {
			new SettingGroup("解码方式",
					new SettingParam("软解", EventType.TYPE_DECODE_SOFT),
					new SettingParam("硬解", EventType.TYPE_DECODE_HARD)),
			new SettingGroup("画面比例",
					new SettingParam("全屏", EventType.TYPE_SETTING_SIZE_FULL),
					new SettingParam("16:9", EventType.TYPE_SETTING_SIZE_16TO9),
					new SettingParam("4:3", EventType.TYPE_SETTING_SIZE_4TO3),
					new SettingParam("原始", EventType.TYPE_SETTING_SIZE_NONE)),
			new SettingGroup("切换源",
					new SettingParam("上一个源", EventType.TYPE_CHANGE_SRC_0),
					new SettingParam("下一个源", EventType.TYPE_CHANGE_SRC_1)),
			new SettingGroup("问题反馈",
					new SettingParam("加载慢", EventType.TYPE_SETTING_ERROR_SLOW),
					new SettingParam("黑屏", EventType.TYPE_SETTING_ERROR_BLACK),
					new SettingParam("闪退", EventType.TYPE_SETTING_ERROR_CRASH),
					new SettingParam("卡顿严重", EventType.TYPE_SETTING_ERROR_BLUNT)),
			new SettingGroup("帮助",
					new SettingParam("使用帮助", EventType.TYPE_SETTING_HELP),
					new SettingParam("检查更新", EventType.TYPE_SETTING_ABOUT_UPDATE)) };
}
