/*
 * Packs header fields, a customer id, an order id and a pComplainTable string, all assigned once
 * in the constructor with no accessors. The two trailing Strings are positional, so their order
 * matters.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class TouSuOnBean implements Serializable {
	
	private static final long serialVersionUID = -3731749440465003331L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pOrderID;
	private String pComplainTable;
	public TouSuOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pOrderID, String pComplainTable) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderID = pOrderID;
		this.pComplainTable = pComplainTable;
	}
	

}
