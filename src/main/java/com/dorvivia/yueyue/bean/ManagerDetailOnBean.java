/*
 * Holds a request for management details: transaction type, key and time span, a numeric customer
 * id, a level value, customer type, name and page index. It has only the eight-argument
 * constructor and no accessors, so other code can reach its values only through serialization or
 * reflection.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * @Description:我的管理详情
 */
public class ManagerDetailOnBean implements Serializable {
	private static final long serialVersionUID = 56189980959820185L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	/**
	 * 价格
	 */
	private String pLevelValue;
	private String pCustType;
	private String pName;
	private String pageIndex;
	public ManagerDetailOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pLevelValue,
			String pCustType, String pName, String pageIndex) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pLevelValue = pLevelValue;
		this.pCustType = pCustType;
		this.pName = pName;
		this.pageIndex = pageIndex;
	}

	
}
