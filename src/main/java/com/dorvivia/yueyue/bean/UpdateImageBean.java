/*
 * Holds a head image update: header fields, a customer id and a pHeadImage string. The constructor
 * sets all five, and getters and setters then read or replace each one.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class UpdateImageBean implements Serializable {
	
	private static final long serialVersionUID = 5084576716344522814L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	/**
	 * Any String is accepted here, including null or empty; nothing checks its form.
	 */
	private String pHeadImage;
	/**
	 * Five positional arguments; pHeadImage is the only image-specific one and comes last.
	 */
	public UpdateImageBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pHeadImage) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pHeadImage = pHeadImage;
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
	public String getpHeadImage() {
		return pHeadImage;
	}
	public void setpHeadImage(String pHeadImage) {
		this.pHeadImage = pHeadImage;
	}

}
