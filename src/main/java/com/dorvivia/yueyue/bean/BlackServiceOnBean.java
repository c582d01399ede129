/*
 * Serializable holder for TransType, TransKey, TrasnTimeSpan, pCustID and pBlackCustID, set once
 * by the constructor; pBlackCustID is a String while pCustID is an int, and no accessors expose
 * either.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class BlackServiceOnBean implements Serializable {
    private static final long serialVersionUID = -8473760276560571396L;

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pBlackCustID;

    public BlackServiceOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pBlackCustID) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pBlackCustID = pBlackCustID;
    }
}
