/*
 * Carries a forgotten-password reset request: TransType, TransKey and TrasnTimeSpan, then pCustID,
 * the phone number, the new password and the SMS verification code. Each field has a plain getter
 * and setter.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 忘记密码接口
 * 
 */
public class ForgetPwdOnBean implements Serializable {
	private static final long serialVersionUID = 6042748609796518157L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pPhoneNumber;// 客户手机号
	private String pPassword;// 客户新密码
	/**
	 * The code is stored as text, so leading zeros, as in "012345", survive where an int would
	 * drop them.
	 */
	private String pCode;// 短信验证码
	/**
	 * The last three arguments are positional Strings in the order phone, password, code. Swapping
	 * pPassword and pCode still compiles but stores each value in the wrong field.
	 */
	public ForgetPwdOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pPhoneNumber,
			String pPassword, String pCode) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pPhoneNumber = pPhoneNumber;
		this.pPassword = pPassword;
		this.pCode = pCode;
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
	public String getpCode() {
		return pCode;
	}
	public void setpCode(String pCode) {
		this.pCode = pCode;
	}
	
	
}
