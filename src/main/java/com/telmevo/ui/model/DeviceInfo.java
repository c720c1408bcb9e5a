/*
 * JSON bean for one device entry: brand, model, id and decoder type. isHardable is true only when
 * decType is 1, the same rule ChannelSrc uses.
 */
package com.telmevo.ui.model;

/**
 * 设备信息
 * 
 */
public class DeviceInfo implements IJsonBean {

	private String brand;

	private int decType;

	private int devID;

	private String model;

	public String getBrand() {
		return brand;
	}

	public int getDecType() {
		return decType;
	}

	public int getDevID() {
		return devID;
	}

	public String getModel() {
		return model;
	}

	public boolean isHardable() {
		return decType == 1;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setDecType(int decType) {
		this.decType = decType;
	}

	public void setDevID(int devID) {
		this.devID = devID;
	}

	public void setModel(String model) {
		this.model = model;
	}

}
