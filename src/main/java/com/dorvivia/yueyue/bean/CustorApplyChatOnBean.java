/*
 * Carries a customer's chat application: TransType, TransKey and TrasnTimeSpan, then pCustID and
 * pServantID, the invited party's ID.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 客户申请聊天
 * 
 */
public class CustorApplyChatOnBean implements Serializable {
	private static final long serialVersionUID = 2843429110046141786L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pServantID;// 邀约对象ID

	/**
	 * The class has no accessors, so the values given here are the ones it keeps.
	 */
	public CustorApplyChatOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pServantID) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pServantID = pServantID;
	}

}
