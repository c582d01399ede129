/*
 * Carries an order confirmation: header fields, customer id, an order id and a pCustIDs string.
 * All six fields are set by the constructor and exposed through plain getters and setters, with no
 * checks on any value.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class SureOrderOnBean implements Serializable {
	
	private static final long serialVersionUID = -1855959088982992860L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pOrderID;
	/**
	 * A plural counterpart to the int pCustID, held as one String; any list inside it is formatted
	 * by the caller, not here.
	 */
	private String pCustIDs;
	/**
	 * pOrderID comes before pCustIDs, and both are Strings, so swapping them still compiles.
	 */
	public SureOrderOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pOrderID, String pCustIDs) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderID = pOrderID;
		this.pCustIDs = pCustIDs;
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
	public int getpCustID() {
		return pCustID;
	}
	public void setpCustID(int pCustID) {
		this.pCustID = pCustID;
	}
	public String getpOrderID() {
		return pOrderID;
	}
	public void setpOrderID(String pOrderID) {
		this.pOrderID = pOrderID;
	}
	public String getpCustIDs() {
		return pCustIDs;
	}
	public void setpCustIDs(String pCustIDs) {
		this.pCustIDs = pCustIDs;
	}

}
