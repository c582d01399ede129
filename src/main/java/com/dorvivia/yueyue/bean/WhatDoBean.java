/*
 * Describes one item with an id, name, remark, money range, time range, keyword, image URL and
 * order count, all as Strings, plus a boolean flag. The constructor fills the ten String fields,
 * and the flag is set separately through setFlag. Every field has a getter and setter.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class WhatDoBean implements Serializable {
	
	private static final long serialVersionUID = 4538454674089829054L;
	/**
	 * The constructor does not set this, so it starts false on every new instance until setFlag is
	 * called.
	 */
	private boolean Flag;
	private String ID;
	private String NAME;
	private String Remark;
	/**
	 * Money and time bounds are Strings, and no check ties a start to its end, so StartMoney may
	 * hold a larger amount than EndMoney.
	 */
	private String StartMoney;
	private String EndMoney;
	private String StartTime;
	private String EndTime;
	private String Keyword;
	private String ImageUrl;
	private String OrderCount;
	/**
	 * Argument order matches the field order after Flag; all ten are Strings, so a misordered call
	 * still compiles.
	 */
	public WhatDoBean(String ID, String NAME, String remark,
			String startMoney, String endMoney, String startTime,
			String endTime, String keyword, String imageUrl, String orderCount) {
		super();
		this.ID = ID;
		this.NAME = NAME;
		Remark = remark;
		StartMoney = startMoney;
		EndMoney = endMoney;
		StartTime = startTime;
		EndTime = endTime;
		Keyword = keyword;
		ImageUrl = imageUrl;
		OrderCount = orderCount;
	}
	public boolean getFlag() {
		return Flag;
	}
	public void setFlag(boolean flag) {
		Flag = flag;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getStartMoney() {
		return StartMoney;
	}
	public void setStartMoney(String startMoney) {
		StartMoney = startMoney;
	}
	public String getEndMoney() {
		return EndMoney;
	}
	public void setEndMoney(String endMoney) {
		EndMoney = endMoney;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getOrderCount() {
		return OrderCount;
	}
	public void setOrderCount(String orderCount) {
		OrderCount = orderCount;
	}
	
}
