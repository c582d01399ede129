/*
 * Bundles a reward request: header fields, a customer id, an order id, the rewarded customer id,
 * an amount and an opinion text. All of them are set once by the constructor.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class ShangOnBean implements Serializable {
	
	private static final long serialVersionUID = -4971106597183434540L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pOrderID;
	private String pRewordCustID;
	private String pRedMoney;
	private String pRewardOpinion;
	/**
	 * The four trailing String parameters run order id, rewarded id, amount, opinion; the amount
	 * is kept as text and never parsed.
	 */
	public ShangOnBean(String transType, String transKey, long trasnTimeSpan,
			int pCustID, String pOrderID, String pRewordCustID,
			String pRedMoney, String pRewardOpinion) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderID = pOrderID;
		this.pRewordCustID = pRewordCustID;
		this.pRedMoney = pRedMoney;
		this.pRewardOpinion = pRewardOpinion;
	}

}
