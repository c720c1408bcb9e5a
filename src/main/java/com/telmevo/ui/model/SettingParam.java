/*
 * Settings-menu entry that pairs a display name with an EventType. Both are fixed at construction.
 */
package com.telmevo.ui.model;

import com.telmevo.ui.config.EventType;

/**
 * 设置项
 * 
 */
public class SettingParam {

	private EventType event;
	private String paramName;

	public SettingParam(String paramName, EventType event) {
		this.paramName = paramName;
		this.event = event;
	}

	public EventType getEvent() {
		return event;
	}

	public String getParamName() {
		return paramName;
	}

}
