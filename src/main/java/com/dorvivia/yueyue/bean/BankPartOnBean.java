/*
 * Serializable holder for TransType, TransKey, TrasnTimeSpan and pCustID, the pProv, pCity,
 * pBankCode and pBranchBankName values, and the paging fields pageSize and pageIndex. The
 * constructor fills every field, and each can be read or replaced through its own getter and
 * setter, none of which checks its value.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class BankPartOnBean implements Serializable {
    /**
     * Streams written with this serialVersionUID stay readable while it is unchanged; changing it
     * makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 5699296493785537596L;
    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pProv;
    private String pCity;
    private String pBankCode;
    private String pBranchBankName;
    /**
     * Paging values are kept as Strings, not numbers, so nothing here checks that they hold digits
     * or that pageIndex stays within any range.
     */
    private String pageSize;
    private String pageIndex;

    /**
     * Argument order matches field order, with pageSize before pageIndex; because both are
     * Strings, swapping them still compiles.
     */
    public BankPartOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pProv, String pCity, String pBankCode, String pBranchBankName, String pageSize, String pageIndex) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pProv = pProv;
        this.pCity = pCity;
        this.pBankCode = pBankCode;
        this.pBranchBankName = pBranchBankName;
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

    public String getpProv() {
        return pProv;
    }

    public void setpProv(String pProv) {
        this.pProv = pProv;
    }

    public String getpCity() {
        return pCity;
    }

    public void setpCity(String pCity) {
        this.pCity = pCity;
    }

    public String getpBankCode() {
        return pBankCode;
    }

    public void setpBankCode(String pBankCode) {
        this.pBankCode = pBankCode;
    }

    public String getpBranchBankName() {
        return pBranchBankName;
    }

    public void setpBranchBankName(String pBranchBankName) {
        this.pBranchBankName = pBranchBankName;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Accepts any String, including null or an empty one; nothing here parses it.
     */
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
