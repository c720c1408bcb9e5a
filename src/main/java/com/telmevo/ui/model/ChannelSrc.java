/*
 * JSON bean for one stream source of a channel: an id, a URL and a decoder type. isHardable is
 * true only when decType is 1, and toString lists all three fields.
 */
package com.telmevo.ui.model;

/**
 * 频道源
 * 
 */
public class ChannelSrc implements IJsonBean {

	private long urlID;

	private int decType;

	private String url;

	public int getDecType() {
		return decType;
	}

	public String getUrl() {
		return url;
	}

	public long getUrlID() {
		return urlID;
	}

	public boolean isHardable() {
		return decType == 1;
	}

	public void setDecType(int decType) {
		this.decType = decType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlID(long urlID) {
		this.urlID = urlID;
	}

	@Override
	public String toString() {
		return "ChannelSrc [urlID=" + urlID + ", decType=" + decType
				+ ", url=" + url + "]";
	}

}
