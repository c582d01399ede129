/*
 * Holds a payment request: header fields, a customer id, an order amount, an order number and an
 * optional agreed time. The two constructors differ only in pAgreedTime, and the shorter one
 * leaves it null for setpAgreedTime to fill later. Getters and setters cover every field, with no
 * validation.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 
 * 支付类
 *
 */
public class ZfbOnBean implements Serializable{
	private static final long serialVersionUID = 8098547532082827479L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pOrderMoney;
	private String pOrderNo;
	/**
	 * Only the seven-argument constructor or the setter assigns this; otherwise it stays null.
	 */
	private String pAgreedTime;

	public String getpAgreedTime() {
		return pAgreedTime;
	}

	public void setpAgreedTime(String pAgreedTime) {
		this.pAgreedTime = pAgreedTime;
	}

	/**
	 * Example: new ZfbOnBean(type, key, span, 5, amount, no) yields an object whose
	 * getpAgreedTime() returns null.
	 */
	public ZfbOnBean(String transType, String transKey,
					 long trasnTimeSpan, int pCustID, String pOrderMoney, String pOrderNo) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderMoney = pOrderMoney;
		this.pOrderNo = pOrderNo;
	}

	/**
	 * Repeats the six assignments of the shorter constructor instead of calling it, so a new field
	 * has to be added to both constructors.
	 */
	public ZfbOnBean(String transType, String transKey,
					 long trasnTimeSpan, int pCustID, String pOrderMoney, String pOrderNo,String pAgreedTime) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderMoney = pOrderMoney;
		this.pOrderNo = pOrderNo;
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
	public String getpOrderMoney() {
		return pOrderMoney;
	}
	public void setpOrderMoney(String pOrderMoney) {
		this.pOrderMoney = pOrderMoney;
	}
	public String getpOrderNo() {
		return pOrderNo;
	}
	public void setpOrderNo(String pOrderNo) {
		this.pOrderNo = pOrderNo;
	}
	

}
