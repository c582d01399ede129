/*
 * Carries a profile update request. It has the common TransType, TransKey, TrasnTimeSpan and
 * pCustID fields plus nickname, real name, sex, declaration, height, weight, birth date and
 * vocation. The constructor sets all twelve fields, and each has a getter and setter, so one value
 * can be changed on an existing request. All profile values are strings and none is checked here.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参
 */
public class PersonInfoOnBean implements Serializable {

    private static final long serialVersionUID = -4018703179521529625L;

    /**
     * TransType : Auth
     * TransKey : abc1234
     * TrasnTimeSpan : 1466234091
     * pCustID : 1
     * pName;
     * pRealName;
     * pSex;
     * pDeclaration;
     * pHeight ;
     * pWeight;
     * pDateOfBirth "2016-07-22 17:15:45",
     * pVocation;
     * **/

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    /**
     * An empty nickname is stored as given, because no field here is validated.
     */
    private String pName; //"456", 昵称
    private String pRealName; //"TestRealName",
    private String pSex; //"男", //不传没反应,性别
    private String pDeclaration; //"Declarationd法国红酒大概是发过火的看电视功夫", //宣言
    /**
     * Height and weight are text such as "183" and "69". Parse them before doing any arithmetic.
     */
    private String pHeight; //"183", //字符串
    private String pWeight; //"69", //字符串
    /**
     * The date is text in the sample's yyyy-MM-dd HH:mm:ss form and is not parsed or range-checked
     * here.
     */
    private String pDateOfBirth; //"2016-07-22 17:15:45",
    private String pVocation; //"Vocation" //职业

    /**
     * After the long and the int, the eight profile Strings follow in field order. Swapping two of
     * them compiles without error, so call sites must keep this order.
     */
    public PersonInfoOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pName, String pRealName, String pSex, String pDeclaration, String pHeight, String pWeight, String pDateOfBirth, String pVocation) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pName = pName;
        this.pRealName = pRealName;
        this.pSex = pSex;
        this.pDeclaration = pDeclaration;
        this.pHeight = pHeight;
        this.pWeight = pWeight;
        this.pDateOfBirth = pDateOfBirth;
        this.pVocation = pVocation;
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

    /**
     * The user ID is returned as an int, even though the other profile values are all text.
     */
    public int getpCustID() {
        return pCustID;
    }

    public void setpCustID(int pCustID) {
        this.pCustID = pCustID;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpRealName() {
        return pRealName;
    }

    public void setpRealName(String pRealName) {
        this.pRealName = pRealName;
    }

    public String getpSex() {
        return pSex;
    }

    public void setpSex(String pSex) {
        this.pSex = pSex;
    }

    public String getpDeclaration() {
        return pDeclaration;
    }

    public void setpDeclaration(String pDeclaration) {
        this.pDeclaration = pDeclaration;
    }

    public String getpHeight() {
        return pHeight;
    }

    public void setpHeight(String pHeight) {
        this.pHeight = pHeight;
    }

    public String getpWeight() {
        return pWeight;
    }

    public void setpWeight(String pWeight) {
        this.pWeight = pWeight;
    }

    public String getpDateOfBirth() {
        return pDateOfBirth;
    }

    public void setpDateOfBirth(String pDateOfBirth) {
        this.pDateOfBirth = pDateOfBirth;
    }

    public String getpVocation() {
        return pVocation;
    }

    public void setpVocation(String pVocation) {
        this.pVocation = pVocation;
    }
}
