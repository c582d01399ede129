/*
 * Carries a payment update request: the common fields plus pOrderNo, which holds the WeChat order
 * number. All values are set once in the constructor, and there are no accessors.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参
 */
public class PayUpdateOnBean implements Serializable {

    /**
     * TransType : Auth
     * TransKey : abc1234
     * TrasnTimeSpan : 1466234091
     * pCustID : 1
     * <p>
     * //传递微信订单号
     * "pOrderNo":"201606071211030789"
     */
    private static final long serialVersionUID = -4197439546463107019L;

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    /**
     * The order number is kept as a String, so leading zeros survive and long digit runs are not
     * limited by the range of long.
     */
    private String pOrderNo;

    public PayUpdateOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pOrderNo) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pOrderNo = pOrderNo;
    }
}
