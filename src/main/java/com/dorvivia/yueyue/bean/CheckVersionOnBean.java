/*
 * Carries a version-check request: TransType, TransKey and TrasnTimeSpan, then pCustID and pType,
 * the system-type code. Each field has a plain getter and setter, so a setter called after
 * construction replaces the constructor's value.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 检查版本
 *
 */
public class CheckVersionOnBean implements Serializable {
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 536230578109384879L;
	private String TransType;// 交易类型
	private String TransKey;// 交易键值
	private long TrasnTimeSpan;// 交易时间戳
	private int pCustID;
	/**
	 * pType is a String, so the codes are held as the text "1" or "2", not as numbers.
	 */
	private String pType;// 系统类型 1:android 2:ios

	public CheckVersionOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pType) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pType = pType;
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

	public String getpType() {
		return pType;
	}

	public void setpType(String pType) {
		this.pType = pType;
	}

}
