/*
 * Carries a paged request for one message type. It has the common TransType, TransKey,
 * TrasnTimeSpan and pCustID fields plus pNewsType and pageIndex, all set once in the constructor.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参
 */
public class MessageOnBean implements Serializable {

    private static final long serialVersionUID = -4925903281170710010L;

    /**
     * TransType : Auth
     * TransKey : abc1234
     * TrasnTimeSpan : 1466234091
     * pCustID : 0
     * pNewsType;
     * pageIndex;
     */

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pNewsType;
    private String pageIndex;

    /**
     * The class has no getters or setters, so after construction these values can only be read
     * through reflection or Java serialization.
     */
    public MessageOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pNewsType, String pageIndex) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pNewsType = pNewsType;
        this.pageIndex = pageIndex;
    }
}
