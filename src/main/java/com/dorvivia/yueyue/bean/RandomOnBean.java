/*
 * Carries a request tied to a phone number: the common fields plus pPhone and a pType purpose
 * code. These are set by the constructor and can be changed through the accessors.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参
 */
public class RandomOnBean implements Serializable {

    private static final long serialVersionUID = 1889494185942788720L;

    /**
     * TransType : Auth
     * TransKey : abc1234
     * TrasnTimeSpan : 1466234091
     * pCustID : 0
     * pPhone : 手机号
     * pType : 0 //0：注册1：验证手机2：其它
     */

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    /**
     * The phone number is kept as text exactly as given. No format or length check is done here.
     */
    private String pPhone;
    /**
     * Only the code string is stored, so an unlisted value such as "3" passes through unchanged.
     */
    private String pType;

    /**
     * The values are taken in field order. The two trailing Strings, phone and type, compile even
     * if swapped, so keep the order at each call site.
     */
    public RandomOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pPhone, String pType) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pPhone = pPhone;
        this.pType = pType;
    }

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String transType) {
        TransType = transType;
    }

    public String getTransKey() {
        return TransKey;
    }

    public void setTransKey(String transKey) {
        TransKey = transKey;
    }

    public long getTrasnTimeSpan() {
        return TrasnTimeSpan;
    }

    public void setTrasnTimeSpan(long trasnTimeSpan) {
        TrasnTimeSpan = trasnTimeSpan;
    }

    public int getpCustID() {
        return pCustID;
    }

    public void setpCustID(int pCustID) {
        this.pCustID = pCustID;
    }

    public String getpPhone() {
        return pPhone;
    }

    public void setpPhone(String pPhone) {
        this.pPhone = pPhone;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }
}
