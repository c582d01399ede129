/*
 * Serializable holder for TransType, TransKey, TrasnTimeSpan, pCustID, pRealName, pIDCardNO,
 * pCardNo and pPhoneNumber, all filled by the constructor and each exposed through a getter and
 * setter pair that stores or returns the value unchanged.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class BankRandomOnBean implements Serializable {
    /**
     * Changing this value makes instances serialized under the old one fail to deserialize.
     */
    private static final long serialVersionUID = -3382992933419488977L;

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pRealName;
    private String pIDCardNO;
    private String pCardNo;
    private String pPhoneNumber;

    /**
     * The four String parameters after pCustID go to pRealName, pIDCardNO, pCardNo and
     * pPhoneNumber in that order; because they share one type, a call that mixes them up still
     * compiles and fills the wrong fields.
     */
    public BankRandomOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pRealName, String pIDCardNO, String pCardNo, String pPhoneNumber) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pRealName = pRealName;
        this.pIDCardNO = pIDCardNO;
        this.pCardNo = pCardNo;
        this.pPhoneNumber = pPhoneNumber;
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

    public String getpRealName() {
        return pRealName;
    }

    public void setpRealName(String pRealName) {
        this.pRealName = pRealName;
    }

    public String getpIDCardNO() {
        return pIDCardNO;
    }

    /**
     * Stores the value as given; nothing here checks its length or format.
     */
    public void setpIDCardNO(String pIDCardNO) {
        this.pIDCardNO = pIDCardNO;
    }

    public String getpCardNo() {
        return pCardNo;
    }

    public void setpCardNo(String pCardNo) {
        this.pCardNo = pCardNo;
    }

    public String getpPhoneNumber() {
        return pPhoneNumber;
    }

    public void setpPhoneNumber(String pPhoneNumber) {
        this.pPhoneNumber = pPhoneNumber;
    }
}
