/*
 * Request fields for one page of the people the user follows; the constructor sets everything, and
 * nothing here reads the values back.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 入参:我的关注列表(L1032),分页
 */
public class MindOnBean implements Serializable {
    private static final long serialVersionUID = -6625030916720945781L;
    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    /**
     * Page size as a string, used together with the 1-based pageIndex.
     */
    private String pageSize;
    private String pageIndex; // 从1开始

    public MindOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pageSize, String pageIndex) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
