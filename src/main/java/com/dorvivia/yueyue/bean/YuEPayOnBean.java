/*
 * Carries a payment request for an order: header fields, a customer id, an order id and an agreed
 * time string. The constructor sets all six fields, and each has a getter and setter.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class YuEPayOnBean implements Serializable {
	private static final long serialVersionUID = -1601227917653059335L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pOrderID;
	/**
	 * Agreed time is kept as text, so its format is whatever the caller supplies; nothing here
	 * parses it.
	 */
	private String pAgreedTime;

	public String getpAgreedTime() {
		return pAgreedTime;
	}

	public void setpAgreedTime(String pAgreedTime) {
		this.pAgreedTime = pAgreedTime;
	}

	/**
	 * pAgreedTime is the last argument; its accessors sit above the constructor but work like the
	 * others.
	 */
	public YuEPayOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pOrderID,String pAgreedTime) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderID = pOrderID;
		this.pAgreedTime=pAgreedTime;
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
	

}
