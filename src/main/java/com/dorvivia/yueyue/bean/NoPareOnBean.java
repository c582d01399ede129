/*
 * Carries only the four common request fields, TransType, TransKey, TrasnTimeSpan and pCustID,
 * with no call-specific values.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参
 */
public class NoPareOnBean implements Serializable {

    private static final long serialVersionUID = 7425904091727098197L;

    /**
     * TransType : Auth
     * TransKey : abc1234
     * TrasnTimeSpan : 1466234091
     * pCustID : 0
     */

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;

    /**
     * This constructor is the only way to set the fields, because the class has no setters.
     */
    public NoPareOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
    }
}
