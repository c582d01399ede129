/*
 * Serializable holder for TransType, TransKey, TrasnTimeSpan, pCustID, pOrderID and pCommentTable,
 * filled by the constructor and each readable and replaceable through a plain getter and setter
 * pair, with no checks on any value.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class AppraiseOnBean implements Serializable {
    /**
     * Fixed so that instances serialized earlier still deserialize after compatible field changes;
     * changing it makes those older streams fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -6122741173325127426L;
    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;

    private int pCustID;
    private String pOrderID;
    private String pCommentTable;

    public AppraiseOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pOrderID, String pCommentTable) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pOrderID = pOrderID;
        this.pCommentTable = pCommentTable;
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

    /**
     * pCustID is an int, so a setter call cannot clear it the way passing null clears the String
     * fields.
     */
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

    public String getpCommentTable() {
        return pCommentTable;
    }

    public void setpCommentTable(String pCommentTable) {
        this.pCommentTable = pCommentTable;
    }
}
