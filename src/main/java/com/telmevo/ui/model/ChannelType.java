/*
 * JSON bean for one channel category: its id, its name, its channels and its position among the
 * types. The channel list starts empty, and getChannelInfos returns that same list.
 * ChannelInfo.getNext and getPre index into it by indexInType.
 */
package com.telmevo.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道类型
 * 
 */
public class ChannelType implements IJsonBean {

	int typeId;

	String typeName;

	List<ChannelInfo> channelInfos = new ArrayList<ChannelInfo>();

	// 类型索引
	private int index;

	public List<ChannelInfo> getChannelInfos() {
		return channelInfos;
	}

	public int getIndex() {
		return index;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setChannelInfos(List<ChannelInfo> channelInfoList) {
		this.channelInfos = channelInfoList;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
