/*
 * Carries a technician-dispatch request, per the class comment: TransType, TransKey and
 * TrasnTimeSpan, then pCustID, a city, pLastWaitID and a page index given as a String.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 技师派单接口
 *
 */
public class ChatPart2OnBean implements Serializable{
	private static final long serialVersionUID = -1922387497531112069L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pPositionCity;
	private String pLastWaitID;
	private String pageIndex;
	

	/**
	 * The class has no getters or setters, so each field keeps the value passed here.
	 */
	public ChatPart2OnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pPositionCity,
			String pLastWaitID, String pageIndex) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pPositionCity = pPositionCity;
		this.pLastWaitID = pLastWaitID;
		this.pageIndex = pageIndex;
	}




	
	
}
