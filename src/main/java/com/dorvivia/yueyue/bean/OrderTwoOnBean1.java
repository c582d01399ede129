/*
 * Carries an order search request. It has the common TransType, TransKey, TrasnTimeSpan and
 * pCustID fields plus category IDs, a start and end time, a distance, and a flag for whether the
 * request came from a condition change. The constructor sets every field, and each field has a
 * getter and setter so single values can be changed after construction.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class OrderTwoOnBean1 implements Serializable {
    /**
     * This is the same value as in OrderTwoOnBean2. The two do not clash, because serialVersionUID
     * is only compared within one class.
     */
    private static final long serialVersionUID = 2894227004207502634L;

    private String TransType; // "TransType": "APP20160713",
    private String TransKey; // "TransKey": "abc12345665",
    private long TrasnTimeSpan; // 时间戳
    private int pCustID; // pCustID": "1", //Integer 用户ID

    /**
     * The ID list travels as a single string in array form, for example "[1,2]". It is not split
     * or validated here.
     */
    private String pClassIDs; //类型ID数组//"[1,2]",//String
    private String pStartTime; //开始时间"startTime":"2016-08-18 14:00:00",
    private String pEndTime; //结束时间"endTime":"2016-08-18 16:00:00",
    private String pDistance; //距离"distance":"12",
    /**
     * The flag is text, "0" for no and "1" for yes. Any other string is stored without a check.
     */
    private String pIsChangeCondition; //是否通过变更条件过来的 0:不是1:是

    /**
     * The parameters follow field order. Five of them are Strings in a row, so swapping two still
     * compiles, and call sites must keep this order.
     */
    public OrderTwoOnBean1(String transType, String transKey, long trasnTimeSpan, int pCustID, String pClassIDs, String pStartTime, String pEndTime, String pDistance, String pIsChangeCondition) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pClassIDs = pClassIDs;
        this.pStartTime = pStartTime;
        this.pEndTime = pEndTime;
        this.pDistance = pDistance;
        this.pIsChangeCondition = pIsChangeCondition;
    }

    public String getpIsChangeCondition() {
        return pIsChangeCondition;
    }

    public void setpIsChangeCondition(String pIsChangeCondition) {
        this.pIsChangeCondition = pIsChangeCondition;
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

    public String getpClassIDs() {
        return pClassIDs;
    }

    public void setpClassIDs(String pClassIDs) {
        this.pClassIDs = pClassIDs;
    }

    public String getpStartTime() {
        return pStartTime;
    }

    public void setpStartTime(String pStartTime) {
        this.pStartTime = pStartTime;
    }

    public String getpEndTime() {
        return pEndTime;
    }

    public void setpEndTime(String pEndTime) {
        this.pEndTime = pEndTime;
    }

    public String getpDistance() {
        return pDistance;
    }

    public void setpDistance(String pDistance) {
        this.pDistance = pDistance;
    }
}
