/*
 * Request holder for fetching orders waiting to be taken: transaction type, key and time span, a
 * type string and the customer's numeric id. The five-argument constructor sets them all, and
 * setters can replace them.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * @Description:待抢单的数据
 */
public class MainDoBean implements Serializable {
	private static final long serialVersionUID = -2544434566005408025L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	/**
	 * pType is a free string with no allowed values checked here, so the receiver decides what it
	 * means.
	 */
	private String pType;
	private int pCustID;
	public MainDoBean(String transType, String transKey, long trasnTimeSpan,
			String pType, int pCustID) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pType = pType;
		this.pCustID = pCustID;
	}
	public String getTransType() {
		return TransType;
	}
	public void setTransType(String transType) {
		TransType = transType;
	}
	public String getTransKey() {
		return TransKey;
	}
	public void setTransKey(String transKey) {
		TransKey = transKey;
	}
	public long getTrasnTimeSpan() {
		return TrasnTimeSpan;
	}
	public void setTrasnTimeSpan(long trasnTimeSpan) {
		TrasnTimeSpan = trasnTimeSpan;
	}
	public String getpType() {
		return pType;
	}
	public void setpType(String pType) {
		this.pType = pType;
	}
	public int getpCustID() {
		return pCustID;
	}
	public void setpCustID(int pCustID) {
		this.pCustID = pCustID;
	}
	
	
}
