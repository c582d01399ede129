/*
 * Holds one entry of an applicant video list: name, video image URL, ID, declaration, hot degree,
 * city name and a per-minute price. Every field is a String with a plain getter and setter. With
 * no explicit constructor, an entry starts empty and is filled by its setters.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 应聘视频数据
 * 
 */
public class HotVideoChatOutBean implements Serializable{
	private static final long serialVersionUID = -3647103454853112511L;
	private String Name;
	private String VideoImgUrl;
	private String ID;
	private String Declaration;
	private String HotDegree;// 热度
	private String CityName;// 城市名字
	/**
	 * The price is text in yuan per minute, so parse it before multiplying. For example, "2" for
	 * 30 minutes gives 60.
	 */
	private String MinuteMoney;// 金额。元/分钟

	
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getVideoImgUrl() {
		return VideoImgUrl;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		VideoImgUrl = videoImgUrl;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getDeclaration() {
		return Declaration;
	}

	public void setDeclaration(String declaration) {
		Declaration = declaration;
	}

	public String getHotDegree() {
		return HotDegree;
	}

	public void setHotDegree(String hotDegree) {
		HotDegree = hotDegree;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getMinuteMoney() {
		return MinuteMoney;
	}

	public void setMinuteMoney(String minuteMoney) {
		MinuteMoney = minuteMoney;
	}

}
