package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * Serializable holder for TransType, TransKey, TrasnTimeSpan, pCustID, pOrderID and the two String
 * fields pServerScore and pMatchScore, set only by the constructor; with no accessors, its private
 * fields are reachable only by reflection or serialization.
 */
public class AppraiseVideoOnBean implements Serializable {
    private static final long serialVersionUID = -843883760887957917L;


    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pOrderID;
    private String pServerScore;
    private String pMatchScore;

    public AppraiseVideoOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pOrderID, String pServerScore, String pMatchScore) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pOrderID = pOrderID;
        this.pServerScore = pServerScore;
        this.pMatchScore = pMatchScore;
    }
}
