/*
 * Request holder for order-status queries: transaction type, key and time span, the customer's
 * numeric id and an order id. All five go through the single constructor, are kept unchanged and
 * can be replaced by setters.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * @Description:订单状态信息（待确认,待服务）获取
 */
public class ListTwoOnBean implements Serializable {
	private static final long serialVersionUID = -2355684141100470188L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	/**
	 * OrderID可选
	 */
	private String pOrderID;
	/**
	 * TrasnTimeSpan is a long and pCustID an int while the order id stays a string; nothing
	 * converts between these types here.
	 */
	public ListTwoOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pOrderID) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderID = pOrderID;
	}
	public String getTransType() {
		return TransType;
	}
	public void setTransType(String transType) {
		TransType = transType;
	}
	public String getTransKey() {
		return TransKey;
	}
	public void setTransKey(String transKey) {
		TransKey = transKey;
	}
	public long getTrasnTimeSpan() {
		return TrasnTimeSpan;
	}
	public void setTrasnTimeSpan(long trasnTimeSpan) {
		TrasnTimeSpan = trasnTimeSpan;
	}
	public int getpCustID() {
		return pCustID;
	}
	public void setpCustID(int pCustID) {
		this.pCustID = pCustID;
	}
	public String getpOrderID() {
		return pOrderID;
	}
	public void setpOrderID(String pOrderID) {
		this.pOrderID = pOrderID;
	}
	
}
