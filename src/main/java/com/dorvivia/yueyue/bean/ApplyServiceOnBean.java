/*
 * Serializable holder for TransType, TransKey, TrasnTimeSpan, pCustID, pVideoUrl and pVideoImgUrl,
 * all set once by the constructor; having no accessors, its private fields can be read only
 * through reflection or Java serialization.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class ApplyServiceOnBean implements Serializable {
    private static final long serialVersionUID = -747844986254789512L;

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;

    private int pCustID;
    private String pVideoUrl;
    private String pVideoImgUrl;

    public ApplyServiceOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pVideoUrl, String pVideoImgUrl) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pVideoUrl = pVideoUrl;
        this.pVideoImgUrl = pVideoImgUrl;
    }
}
