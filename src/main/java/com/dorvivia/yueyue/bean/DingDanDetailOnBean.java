/*
 * Carries an order-detail request: TransType, TransKey and TrasnTimeSpan, then pCustID, pOrderID
 * and an optional pOrderType. It has the same two constructor forms as the order-cancel request.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 订单详情
 * 
 */
public class DingDanDetailOnBean implements Serializable {
	private static final long serialVersionUID = -7029236971516341454L;
	private String TransType;
	private String TransKey;
	private String pOrderType;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pOrderID;

	/**
	 * This overload leaves pOrderType null.
	 */
	public DingDanDetailOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pOrderID) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderID = pOrderID;
	}

	/**
	 * Sets the same five fields as the shorter constructor and also sets pOrderType.
	 */
	public DingDanDetailOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pOrderID, String pOrderType) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderID = pOrderID;
		this.pOrderType = pOrderType;
	}

}
