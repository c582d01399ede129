/*
 * Stores a one-to-one chat setting: header fields, customer id, a per-minute price, a declaration
 * and a city name. The constructor is the only way to set them, and no getters exist.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 服务者对好友一对一聊天设置
 */
public class ServiceChatOneOnBean implements Serializable {
	
	private static final long serialVersionUID = 8445187989142703175L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	/**
	 * Price kept as a String, so no numeric parsing or rounding happens here.
	 */
	private String pMinuteMoney;
	private String pDeclaration;
	private String pCityName;
	public ServiceChatOneOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pMinuteMoney,
			String pDeclaration, String pCityName) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pMinuteMoney = pMinuteMoney;
		this.pDeclaration = pDeclaration;
		this.pCityName = pCityName;
	}

}
