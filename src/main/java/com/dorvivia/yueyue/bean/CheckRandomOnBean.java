/*
 * Request fields for checking an SMS verification code against a phone number; every value is set
 * once in the constructor and is never read back here.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 入参:校验短信验证码(U1004);验证码不作废,后续请求还会带上它
 */
public class CheckRandomOnBean implements Serializable {
    private static final long serialVersionUID = 7094137826457218035L;
    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    /**
     * Phone number the code was sent to, checked together with pCode.
     */
    private String pPhone;
    private String pCode; // 短信验证码
    private String pType; // 同T1009的pType

    public CheckRandomOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pPhone, String pCode, String pType) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pPhone = pPhone;
        this.pCode = pCode;
        this.pType = pType;
    }
}
