/*
 * Carries an order-finish request: TransType, TransKey and TrasnTimeSpan, then pCustID, pServantID
 * and the duration pTimeLong.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 完成订单接口
 * 
 */
public class CustorOverOnBean implements Serializable {
	private static final long serialVersionUID = 7456083245161068978L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pServantID;// 服务者id
	/**
	 * The duration is a String with no stated unit, and the class has no accessors, so the
	 * constructor sets it.
	 */
	private String pTimeLong;// 时长

	public CustorOverOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pServantID, String pTimeLong) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pServantID = pServantID;
		this.pTimeLong = pTimeLong;
	}

}
