/*
 * Carries a paged request: the common TransType, TransKey, TrasnTimeSpan and pCustID fields plus a
 * page index. All are fixed by the constructor, and the class has no accessors.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参
 */
public class PageOnBean implements Serializable {

    private static final long serialVersionUID = 5661436868831247142L;

    /**
     * TransType : Auth
     * TransKey : abc1234
     * TrasnTimeSpan : 1466234091
     * pCustID : 1
     */

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    /**
     * The page number is kept as text and passed as given.
     */
    private String pageIndex;

    public PageOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pageIndex) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pageIndex = pageIndex;
    }
}
