/*
 * Carries the common request fields plus the user's current longitude, latitude and city name. All
 * are fixed by the constructor, and the class has no accessors.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参
 */
public class OrderStartOnBean implements Serializable {

    private static final long serialVersionUID = 3293853925459232965L;

    /**
     * TransType : Auth
     * TransKey : abc1234
     * TrasnTimeSpan : 1466234091
     * pCustID : 0
     */

    private String TransType;
    private String TransKey;
    private long TrasnTimeSpan;
    private int pCustID;
    /**
     * The coordinates are strings such as "120.15", so they keep exactly the digits they were
     * given, with no float rounding.
     */
    private String pLongitude; // //(实时)经度"120.15",经度
    private String pLatitude; // //(实时)纬度 "21.515"
    private String pCityName; // //city名称 如 杭州市

    public OrderStartOnBean(String transType, String transKey, long trasnTimeSpan, int pCustID, String pLongitude, String pLatitude, String pCityName) {
        TransType = transType;
        TransKey = transKey;
        TrasnTimeSpan = trasnTimeSpan;
        this.pCustID = pCustID;
        this.pLongitude = pLongitude;
        this.pLatitude = pLatitude;
        this.pCityName = pCityName;
    }
}
