/*
 * Carries a city-list request that holds only TransType, TransKey, TrasnTimeSpan and pCustID, each
 * with a plain getter and setter.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 城市
 * 
 */
public class CityOnBean implements Serializable {
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2544434566005408025L;
	private String TransType;
	private String TransKey;
	/**
	 * The bean never fills this timestamp itself; the caller must supply it to the constructor or
	 * the setter.
	 */
	private long TrasnTimeSpan;
	private int pCustID;
	
	public CityOnBean(String transType, String transKey, long trasnTimeSpan,
			int pCustID) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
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
	public int getpCustID() {
		return pCustID;
	}
	public void setpCustID(int pCustID) {
		this.pCustID = pCustID;
	}
	
	
}
