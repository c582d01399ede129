/*
 * Request holder that ties an order to a chosen contact and a page of results: transaction type,
 * key and time span, the customer's numeric id, an order id, a contact id, and page size and
 * index. All eight values go through the one constructor, are stored unchanged and can be replaced
 * by setters.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * @Description:订单服务的用户家族树取消,确认,服务,结束
 */
public class LovePersonOnBean implements Serializable {
	private static final long serialVersionUID = -5099773150925427281L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pOrderID;
	/**
	 * 非配选择的最有朋友ID
	 */
	private String pContactID;
	/**
	 * 分页
	 */
	private String pageSize;
	/**
	 * pageSize and pageIndex are strings, not numbers, so any paging maths happens after parsing;
	 * whether the index counts from zero or one is not fixed here.
	 */
	private String pageIndex;
	public LovePersonOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pOrderID,
			String pContactID, String pageSize, String pageIndex) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOrderID = pOrderID;
		this.pContactID = pContactID;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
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
	public String getpContactID() {
		return pContactID;
	}
	public void setpContactID(String pContactID) {
		this.pContactID = pContactID;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	
	
	
	
	
	
	
	
}
