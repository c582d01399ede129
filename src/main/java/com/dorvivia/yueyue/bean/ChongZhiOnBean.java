/*
 * Carries a top-up request: TransType, TransKey and TrasnTimeSpan, then pCustID, the amount pMoney
 * and the payment-method code pOrderType. All six fields have plain getters and setters.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 充值
 * 
 */
public class ChongZhiOnBean implements Serializable {
	private static final long serialVersionUID = 7561229729387490385L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	/**
	 * The amount is a String, so nothing here checks or rounds it. Whatever text is passed is
	 * stored as it is.
	 */
	private String pMoney;// 充值金额
	/**
	 * Only codes 1 and 2 are documented, but the setter accepts any String.
	 */
	private String pOrderType;// 充值方式，1-支付宝，2-微信

	public ChongZhiOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pMoney, String pOrderType) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pMoney = pMoney;
		this.pOrderType = pOrderType;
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

	public String getpMoney() {
		return pMoney;
	}

	public void setpMoney(String pMoney) {
		this.pMoney = pMoney;
	}

	public String getpOrderType() {
		return pOrderType;
	}

	public void setpOrderType(String pOrderType) {
		this.pOrderType = pOrderType;
	}

}
