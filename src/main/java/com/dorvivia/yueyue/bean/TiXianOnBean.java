/*
 * Holds header fields, a customer id and an amount string, all set only by the constructor; there
 * are no getters or setters, and the amount is never parsed.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class TiXianOnBean implements Serializable {
	
	private static final long serialVersionUID = -5735623944373645008L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pMoney;
	public TiXianOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pMoney) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pMoney = pMoney;
	}
	

}
