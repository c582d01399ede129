/*
 * Captures the end of a video session: header fields, customer id, a video order id and a
 * duration, all fixed at construction with no accessors.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 雇主和用户点击视频后结束时候用
 *
 */
public class ServiceOverOnBean implements Serializable{
	private static final long serialVersionUID = -4242237779004686899L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pVideoOrderID;
	/**
	 * Duration travels as text; its unit and format are whatever the caller passes.
	 */
	private String pTimeLong;
	public ServiceOverOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pVideoOrderID,
			String pTimeLong) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pVideoOrderID = pVideoOrderID;
		this.pTimeLong = pTimeLong;
	}
	

}
