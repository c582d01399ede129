/*
 * Request fields for one page of the customer's order list, filtered by order state; all values
 * are fixed in the constructor and nothing here reads them back.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 入参:顾客订单列表(L1029),分页
 */
public class CustorDingDanOnBean implements Serializable {
    private static final long serialVersionUID = 2471308613547109930L;
    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pOrderState; // -1全部
    /**
     * Page size, sent as a string like pageIndex.
     */
    private String pageSize;
    private String pageIndex; // 从1开始

    public CustorDingDanOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pOrderState, String pageSize, String pageIndex) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pOrderState = pOrderState;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
