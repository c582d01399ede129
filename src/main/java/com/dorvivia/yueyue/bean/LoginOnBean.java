/*
 * Holds the values sent for a login: transaction type, key and time span, a numeric customer id, a
 * phone number and a password. The six-argument constructor is the only way to build one, and each
 * value is kept exactly as passed.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * @Description:登录
 */
public class LoginOnBean implements Serializable {
	private static final long serialVersionUID = 7206091323951794667L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pPhoneNumber;
	/**
	 * pPassword is an ordinary non-transient field, so it is part of the object's serialized form
	 * and its getter returns it unchanged.
	 */
	private String pPassword;
	public LoginOnBean(String transType, String transKey, long trasnTimeSpan,
			int pCustID, String pPhoneNumber, String pPassword) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pPhoneNumber = pPhoneNumber;
		this.pPassword = pPassword;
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
	
	
	
	
}
