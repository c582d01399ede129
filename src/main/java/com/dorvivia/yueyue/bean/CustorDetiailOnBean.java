/*
 * Carries a customer's request to view a technician's details: TransType, TransKey and
 * TrasnTimeSpan, then pCustID and pServantCustID.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 客户查看技师详情
 * 
 */
public class CustorDetiailOnBean implements Serializable {
	private static final long serialVersionUID = -7815279072361719544L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	/**
	 * This ID is a String, unlike the int pCustID, so no numeric check applies to it.
	 */
	private String pServantCustID;

	public CustorDetiailOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pServantCustID) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pServantCustID = pServantCustID;
	}

}
