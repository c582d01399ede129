/*
 * Carries a follow request: TransType, TransKey and TrasnTimeSpan, then pCustID and pFollowCustID.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 关注
 * 
 */
public class GuanzhuOnBean implements Serializable {
	private static final long serialVersionUID = -2916726185264489795L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	/**
	 * Per its comment, this ID is passed when cancelling. The constructor still takes it every
	 * time, so null can be given when it is not needed.
	 */
	private String pFollowCustID;// 关注人id（取消时传）

	public GuanzhuOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pFollowCustID) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pFollowCustID = pFollowCustID;
	}

}
