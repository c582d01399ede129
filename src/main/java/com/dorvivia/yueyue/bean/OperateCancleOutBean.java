/*
 * Holds a cancellation result as three strings: the user's reason for cancelling, when it happened
 * and the redress amount. Each string is filled and read through a setter and getter.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class OperateCancleOutBean implements Serializable {

    private static final long serialVersionUID = 8816433368369209417L;

    /**
     * CustCancelOpinion : 不想出去
     * CustCancelTime : 2016-07-25 15:21:55
     * CustRedressMoney : 0.00
     */

    private String CustCancelOpinion;
    /**
     * The time is stored as text in the sample's yyyy-MM-dd HH:mm:ss form and is not parsed here.
     */
    private String CustCancelTime;
    /**
     * The money is kept as a string such as "0.00", so no rounding or number conversion happens in
     * this class.
     */
    private String CustRedressMoney;

    public String getCustCancelOpinion() {
        return CustCancelOpinion;
    }

    public void setCustCancelOpinion(String CustCancelOpinion) {
        this.CustCancelOpinion = CustCancelOpinion;
    }

    public String getCustCancelTime() {
        return CustCancelTime;
    }

    public void setCustCancelTime(String CustCancelTime) {
        this.CustCancelTime = CustCancelTime;
    }

    public String getCustRedressMoney() {
        return CustRedressMoney;
    }

    public void setCustRedressMoney(String CustRedressMoney) {
        this.CustRedressMoney = CustRedressMoney;
    }
}
