/*
 * Carries a request for a page of chosen orders. It has the common fields, a string holding an
 * array of order IDs and a page index, each with a getter and setter.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class OrderTwoOnBean2 implements Serializable {
    private static final long serialVersionUID = 2894227004207502634L;

    private String TransType; // "TransType": "APP20160713",
    private String TransKey; // "TransKey": "abc12345665",
    private long TrasnTimeSpan; // 时间戳
    private int pCustID; // "pCustID": "1", //Integer 用户ID

    /**
     * The IDs are an array in text form, such as "[0,1]". The rule in the field note, that each
     * order must be sent to this user and be waiting for service, is not enforced by this class.
     */
    private String pOrderIDs; //(String ) "[0,1]",//(string)	//订单ID数组 该数组包含的订单必须满足 该订单是发给当前用户 且该订单处于服务等待状态
    /**
     * The page number is kept as text and passed through unchanged.
     */
    private String pageIndex; //页码

    public OrderTwoOnBean2(String transType, String transKey, long trasnTimeSpan, int pCustID, String pOrderIDs, String pageIndex) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pOrderIDs = pOrderIDs;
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

    public String getpOrderIDs() {
        return pOrderIDs;
    }

    public void setpOrderIDs(String pOrderIDs) {
        this.pOrderIDs = pOrderIDs;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
