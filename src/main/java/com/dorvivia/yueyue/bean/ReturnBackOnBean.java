/*
 * Packages a feedback submission: the shared header fields, the customer id, the opinion text and
 * an image URL value. The constructor sets all six fields, and each has a plain getter and setter
 * with no checks.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class ReturnBackOnBean implements Serializable {
	
	private static final long serialVersionUID = 8086751970927529719L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pBackOpinion;
	/**
	 * One String only; a caller with several URLs must combine them into this value before
	 * construction, since nothing here joins or splits them.
	 */
	private String pImageUrls;
	/**
	 * pBackOpinion comes before pImageUrls, and both are Strings, so swapped arguments still
	 * compile.
	 */
	public ReturnBackOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pBackOpinion,
			String pImageUrls) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pBackOpinion = pBackOpinion;
		this.pImageUrls = pImageUrls;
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
	public String getpBackOpinion() {
		return pBackOpinion;
	}
	public void setpBackOpinion(String pBackOpinion) {
		this.pBackOpinion = pBackOpinion;
	}
	public String getpImageUrls() {
		return pImageUrls;
	}
	public void setpImageUrls(String pImageUrls) {
		this.pImageUrls = pImageUrls;
	}

}
