/*
 * Serializable holder for TransType, TransKey, TrasnTimeSpan, pCustID, pOrderID, pServantIDs,
 * pCustCancelOpinion and pCustRedressMoney, filled by the constructor and each readable and
 * replaceable through a getter and setter that pass the value through unchanged.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class CancleServiceTwoOnBean implements Serializable {
    private static final long serialVersionUID = 7491327383075027981L;

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pOrderID;
    /**
     * pServantIDs is one String, not a list; any format for several values inside it is left to
     * the code that builds it.
     */
    private String pServantIDs;
    private String pCustCancelOpinion;
    /**
     * Held as a String, so nothing here parses it or checks that it is a valid amount.
     */
    private String pCustRedressMoney;

    /**
     * The four String parameters after pCustID fill pOrderID, pServantIDs, pCustCancelOpinion and
     * pCustRedressMoney in that order; a call that swaps two of them still compiles.
     */
    public CancleServiceTwoOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pOrderID, String pServantIDs, String pCustCancelOpinion, String pCustRedressMoney) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pOrderID = pOrderID;
        this.pServantIDs = pServantIDs;
        this.pCustCancelOpinion = pCustCancelOpinion;
        this.pCustRedressMoney = pCustRedressMoney;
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

    public String getpServantIDs() {
        return pServantIDs;
    }

    public void setpServantIDs(String pServantIDs) {
        this.pServantIDs = pServantIDs;
    }

    public String getpCustCancelOpinion() {
        return pCustCancelOpinion;
    }

    public void setpCustCancelOpinion(String pCustCancelOpinion) {
        this.pCustCancelOpinion = pCustCancelOpinion;
    }

    public String getpCustRedressMoney() {
        return pCustRedressMoney;
    }

    public void setpCustRedressMoney(String pCustRedressMoney) {
        this.pCustRedressMoney = pCustRedressMoney;
    }
}
