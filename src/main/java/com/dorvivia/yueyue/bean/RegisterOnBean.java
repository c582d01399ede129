/*
 * Carries a registration request: the shared header fields (type, key, time span, customer id)
 * plus a phone number, password and recommend code. The one constructor sets all of them, and
 * matching getters and setters read or replace each one; no value is validated or transformed.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class RegisterOnBean implements Serializable {

	/**
	 * Serialization version id; a changed value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -750531674416888555L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pPhoneNumber;
	private String pPassword;
	private String pRecommendCode;
	/**
	 * Five of the seven parameters are Strings, so phone number, password and recommend code must
	 * be passed in exactly this order.
	 */
	public RegisterOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pPhoneNumber,
			String pPassword, String pRecommendCode) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pPhoneNumber = pPhoneNumber;
		this.pPassword = pPassword;
		this.pRecommendCode = pRecommendCode;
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
	public String getpPhoneNumber() {
		return pPhoneNumber;
	}
	public void setpPhoneNumber(String pPhoneNumber) {
		this.pPhoneNumber = pPhoneNumber;
	}
	public String getpPassword() {
		return pPassword;
	}
	public void setpPassword(String pPassword) {
		this.pPassword = pPassword;
	}
	public String getpRecommendCode() {
		return pRecommendCode;
	}
	public void setpRecommendCode(String pRecommendCode) {
		this.pRecommendCode = pRecommendCode;
	}
	

}
