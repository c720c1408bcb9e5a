/*
 * Plain JSON bean holding two lists: channel types and device entries. Both are null until their
 * setters run, and the getters return the stored references.
 */
package com.telmevo.ui.model;

import java.util.List;

/**
 * 频道信息容器，内部包含下一级数据类型的列表
 * 
 */
public class ChannelData implements IJsonBean {

	private List<ChannelType> channelList;

	private List<DeviceInfo> deviceList;

	public List<ChannelType> getChannelList() {
		return channelList;
	}

	public List<DeviceInfo> getDeviceList() {
		return deviceList;
	}

	public void setChannelList(List<ChannelType> channelList) {
		this.channelList = channelList;
	}

	public void setDeviceList(List<DeviceInfo> deviceList) {
		this.deviceList = deviceList;
	}

}
