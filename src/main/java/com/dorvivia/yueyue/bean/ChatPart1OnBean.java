/*
 * Serializable holder for TransType, TransKey, TrasnTimeSpan, pCustID and pSearchCity, all
 * assigned by the constructor; with no getters or setters, its private fields are reachable only
 * through reflection or Java serialization.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class ChatPart1OnBean implements Serializable {
    private static final long serialVersionUID = -8405861753299802792L;

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pSearchCity;

    public ChatPart1OnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pSearchCity) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pSearchCity = pSearchCity;
    }
}
