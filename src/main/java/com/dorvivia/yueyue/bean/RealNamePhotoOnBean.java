/*
 * Request fields for submitting the two identity-card photos. The images must already be uploaded,
 * because only their file names are sent, and every value is set once in the constructor.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 入参:提交身份证照片(实名认证第二步),两张图片为已上传到用户FileUrl目录下的文件名
 */
public class RealNamePhotoOnBean implements Serializable {
    private static final long serialVersionUID = 6183927540165340217L;
    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    private String pImage1; // 身份证人像面
    private String pImage2; // 手持身份证照

    public RealNamePhotoOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pImage1, String pImage2) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pImage1 = pImage1;
        this.pImage2 = pImage2;
    }
}
