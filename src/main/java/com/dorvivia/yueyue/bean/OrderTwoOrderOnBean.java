/*
 * Carries a request about a single order: the common TransType, TransKey, TrasnTimeSpan and
 * pCustID fields plus one order ID. These can be set through the constructor or changed later
 * through the accessors.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参
 */
public class OrderTwoOrderOnBean implements Serializable {

    private static final long serialVersionUID = -7017728756986057326L;

    /**
     * TransType : Auth
     * TransKey : abc1234
     * TrasnTimeSpan : 1466234091
     * pCustID : 1
     * pOrderID;
     */

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    /**
     * The user ID is held as an int, while the order ID next to it is a String.
     */
    private int pCustID;
    /**
     * This is a single ID as text, unlike the array-form strings used by the multi-order requests.
     */
    private String pOrderID; //	, //String. * 订单ID

    /**
     * All five values are taken in field order, and none is checked for null.
     */
    public OrderTwoOrderOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pOrderID) {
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
