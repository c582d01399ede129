/*
 * Request fields for the paged bill-detail query. The constructor sets every field, and nothing
 * here reads them back, so they leave the object only through serialization.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 入参:账单明细(S1041),分页
 */
public class BillOnBean implements Serializable {
    private static final long serialVersionUID = -3826514470239120461L;
    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pType; // 0全部 1充值 2服务费 3收到打赏 4退款 5收益 -1提现 -2消费 -3打赏
    /**
     * Page size travels as a string, like the page index below it.
     */
    private String pageSize;
    private String pageIndex; // 从1开始

    public BillOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pType, String pageSize, String pageIndex) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pType = pType;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
