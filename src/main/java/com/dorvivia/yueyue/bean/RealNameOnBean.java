/*
 * Holds one real-name submission: a transaction type, key and time span, a customer id, and that
 * customer's name, ID card, province, city, bank card, phone and branch bank code. The single
 * constructor fills all eleven fields at once, and each field has a plain getter and setter that
 * can replace it later. There is no no-argument constructor, so a caller must supply every value
 * up front, and nothing is checked on the way in or out.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class RealNameOnBean implements Serializable {
	
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to load with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1232460407316870731L;
	private String TransType;
	private String TransKey;
	/**
	 * A long, unlike most fields here; the constructor and setter store it without checking its
	 * range or sign.
	 */
	private long TrasnTimeSpan;
	/**
	 * Primitive int, so unlike the String fields it can never be null.
	 */
	private int pCustID;
	private String pRealName;
	private String pIDCardNO;
	private String pProvName;
	private String pCityName;
	private String pCardNo;
	private String pPhoneNumber;
	private String pBranchBankCode;
	/**
	 * Nine of the eleven parameters are Strings, so swapping two of them, such as pProvName and
	 * pCityName, still compiles; the argument order follows the field order above.
	 */
	public RealNameOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pRealName,
			String pIDCardNO, String pProvName, String pCityName,
			String pCardNo, String pPhoneNumber, String pBranchBankCode) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pRealName = pRealName;
		this.pIDCardNO = pIDCardNO;
		this.pProvName = pProvName;
		this.pCityName = pCityName;
		this.pCardNo = pCardNo;
		this.pPhoneNumber = pPhoneNumber;
		this.pBranchBankCode = pBranchBankCode;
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
	public String getpRealName() {
		return pRealName;
	}
	public void setpRealName(String pRealName) {
		this.pRealName = pRealName;
	}
	public String getpIDCardNO() {
		return pIDCardNO;
	}
	public void setpIDCardNO(String pIDCardNO) {
		this.pIDCardNO = pIDCardNO;
	}
	public String getpProvName() {
		return pProvName;
	}
	public void setpProvName(String pProvName) {
		this.pProvName = pProvName;
	}
	public String getpCityName() {
		return pCityName;
	}
	public void setpCityName(String pCityName) {
		this.pCityName = pCityName;
	}
	public String getpCardNo() {
		return pCardNo;
	}
	public void setpCardNo(String pCardNo) {
		this.pCardNo = pCardNo;
	}
	public String getpPhoneNumber() {
		return pPhoneNumber;
	}
	public void setpPhoneNumber(String pPhoneNumber) {
		this.pPhoneNumber = pPhoneNumber;
	}
	public String getpBranchBankCode() {
		return pBranchBankCode;
	}
	public void setpBranchBankCode(String pBranchBankCode) {
		this.pBranchBankCode = pBranchBankCode;
	}

}
