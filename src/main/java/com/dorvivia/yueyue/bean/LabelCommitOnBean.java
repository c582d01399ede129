/*
 * Holds one label-submission request: a transaction type, key and time span, the customer's
 * numeric id and the label text. The five-argument constructor is the only constructor, and
 * setters can replace each value later.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * @Description:标签提交
 */
public class LabelCommitOnBean implements Serializable {
	private static final long serialVersionUID = 1300494292044006828L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pLabel;
	/**
	 * Stores the arguments unchanged with no null or range check, so a zero id or a null label is
	 * kept as given.
	 */
	public LabelCommitOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pLabel) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pLabel = pLabel;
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
	public String getpLabel() {
		return pLabel;
	}
	public void setpLabel(String pLabel) {
		this.pLabel = pLabel;
	}
	
	
	
}
