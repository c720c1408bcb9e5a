/*
 * One named group in the settings menu. It keeps its SettingParam items in the order they were
 * given to the constructor, copied into a new list.
 */
package com.telmevo.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置菜单分组
 * 
 */
public class SettingGroup {

	private List<SettingParam> params;
	private String settingName;

	public SettingGroup(String settingName, SettingParam... params) {
		this.settingName = settingName;
		this.params = new ArrayList<SettingParam>();
		// A null varargs array, such as one passed as (SettingParam[]) null, gives an empty list
		// instead of failing.
		if (params != null) {
			for (SettingParam s : params) {
				this.params.add(s);
			}
		}

	}

	public List<SettingParam> getParams() {
		return params;
	}

	public String getSettingName() {
		return settingName;
	}

	@Override
	public String toString() {
		return "SettingData [settingName=" + settingName + ", params=" + params
				+ "]";
	}

}
