/*
 * Holds the header fields, a customer id and a buyer customer id, set only through the
 * constructor; with no getters, the values can be read only through serialization or reflection.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class ServiceAcceptOnBean implements Serializable{
	private static final long serialVersionUID = -7247074651357738768L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pBuyCustID;
	public ServiceAcceptOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pBuyCustID) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pBuyCustID = pBuyCustID;
	}

}
