/*
 * JSON bean for one channel and its playback sources, plus links filled in after parsing: its
 * position in the whole list, its position inside its ChannelType, the type itself and the
 * channels sharing its title. getNext and getPre step through the owning type's channel list with
 * wrap-around. For them to work, setType and setIndexInType must match that list.
 */
package com.telmevo.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道信息实体
 * 
 */
public class ChannelInfo implements IJsonBean {

	private int channelId;

	private int channelNum;

	private String channelName;

	/**
	 * Starts as an empty list, so getChannelSrc is not null unless setChannelSrc was given null.
	 */
	private List<ChannelSrc> channelSrc = new ArrayList<ChannelSrc>();

	// 列表索引
	private int index;

	// 类型内索引
	private int indexInType;

	// 同一title下的所有频道
	private List<ChannelInfo> infos;

	// 所属类型
	private ChannelType type;

	public int getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getChannelNum() {
		return channelNum;
	}

	public String getChannelNumStr() {
		// Pads with zeros to at least three digits: 7 gives "007", while 1234 stays "1234".
		return String.format("%03d", channelNum);
	}

	public List<ChannelSrc> getChannelSrc() {
		return channelSrc;
	}

	public int getIndex() {
		return index;
	}

	public int getIndexInType() {
		return indexInType;
	}

	public List<ChannelInfo> getInfos() {
		return infos;
	}

	public ChannelInfo getNext() {
		int index = indexInType + 1;
		// Wraps from the last channel to the first. With 5 channels and indexInType 4, index
		// becomes 5, which is out of range, so channel 0 is returned. A NullPointerException is
		// thrown here if setType was never called.
		if (index >= this.type.getChannelInfos().size()) {
			index = 0;
		}
		return this.type.getChannelInfos().get(index);
	}

	public ChannelInfo getPre() {
		int index = indexInType - 1;
		// Wraps backwards. With indexInType 0 the index becomes -1, so the last channel, at size -
		// 1, is returned.
		if (index < 0) {
			index = this.type.getChannelInfos().size() - 1;
		}
		return this.type.getChannelInfos().get(index);
	}

	public ChannelType getType() {
		return type;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}

	public void setChannelSrc(List<ChannelSrc> channelSrc) {
		this.channelSrc = channelSrc;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIndexInType(int indexInType) {
		this.indexInType = indexInType;
	}

	public void setInfos(List<ChannelInfo> infos) {
		this.infos = infos;
	}

	public void setType(ChannelType type) {
		this.type = type;
	}

}
