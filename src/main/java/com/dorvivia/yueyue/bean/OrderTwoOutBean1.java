/*
 * Holds one order as shown in a selectable list. It stores order and customer IDs; the customer's
 * name, sex and head image; and the order's category, place, start and end times, amount,
 * duration, distance, preferred sex, drinking preference and head count. All of these are strings,
 * and the only other field is the selection flag. The constructor fills all sixteen fields, and
 * each field has a getter and setter. No value is parsed or derived here.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参
 */
public class OrderTwoOutBean1 implements Serializable {
    /**
     * The ID is fixed so that serialized instances stay compatible. Changing it breaks reading of
     * older serialized forms.
     */
    private static final long serialVersionUID = 6781641412811801026L;

    /**
     * "OrderID": "329",
     *"CustID": "1",
     *"Name": "4444",
     *"Sex": "男",
     *"HeadImage": "Head20160808_0162811bb1d4a901563f8d&t.jpg",
     *"ClassName": "聊天宝",
     *"AgreedPlace": "聚义厅",
     *"AgreedTime": "2016-08-30 05:00:00",
     *"OrderMoney": "500.00",
     *"AgreedEndTime": "2016-08-30 09:00:00",
     *"TimeLong": "04小时00分钟",
     *"Distance": "0.00",
     *"AgreedSex": "不限",
     *"IsDrinkWine": "不能接受",
     *"PeopleCount": "1", //人数
     *"IsSelect": true / false
     */

    private String OrderID;// "OrderID": "0",
    private String CustID;// "CustID": "1",
    private String Name;// "Name": "12345",
    private String Sex;// "Sex": "男",
    /**
     * This holds only a file name, like the .jpg name in the sample. No path or host is added
     * here.
     */
    private String HeadImage;// "HeadImage": "Head20160722_c2ac28e8wer4b6592938.jpg",
    private String ClassName;// "ClassName": "打猎",
    private String AgreedPlace;// "AgreedPlace": "湖北省北京路",
    private String AgreedTime;// "AgreedTime": "2016-07-29 17:12:19",
    /**
     * The amount is text such as "500.00" and must be parsed before any arithmetic.
     */
    private String OrderMoney;// "OrderMoney": "0.00",
    private String AgreedEndTime;// "AgreedEndTime": "2016-07-29 18:12:19",
    /**
     * The duration is preformatted text. It is not recomputed from AgreedTime and AgreedEndTime.
     */
    private String TimeLong;// "TimeLong": "01小时00分钟",
    /**
     * The distance is text such as "0.00", and no unit is attached in this class.
     */
    private String Distance;// "Distance": "0.00",
    private String AgreedSex;// "AgreedSex": "不限",
    private String IsDrinkWine;// "IsDrinkWine": "不能接受"
    private String PeopleCount;//"2",	//人数
    /**
     * This is the only field that is not a String. It can be changed after construction through
     * setSelect.
     */
    private boolean IsSelect; // true / false;

    /**
     * There are sixteen parameters in field order, fifteen of them Strings. A swapped pair
     * compiles silently, so every call site must match this order.
     */
    public OrderTwoOutBean1(String orderID, String custID, String name, String sex, String headImage, String className, String agreedPlace, String agreedTime, String orderMoney, String agreedEndTime, String timeLong, String distance, String agreedSex, String isDrinkWine, String peopleCount, boolean isSelect) {
        OrderID = orderID;
        CustID = custID;
        Name = name;
        Sex = sex;
        HeadImage = headImage;
        ClassName = className;
        AgreedPlace = agreedPlace;
        AgreedTime = agreedTime;
        OrderMoney = orderMoney;
        AgreedEndTime = agreedEndTime;
        TimeLong = timeLong;
        Distance = distance;
        AgreedSex = agreedSex;
        IsDrinkWine = isDrinkWine;
        PeopleCount = peopleCount;
        IsSelect = isSelect;
    }

    /**
     * Under JavaBeans naming, this getter and setSelect expose the flag as a property called
     * "select", not "IsSelect". That matters to any tool that maps properties by accessor name.
     */
    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getCustID() {
        return CustID;
    }

    public void setCustID(String custID) {
        CustID = custID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getAgreedPlace() {
        return AgreedPlace;
    }

    public void setAgreedPlace(String agreedPlace) {
        AgreedPlace = agreedPlace;
    }

    public String getAgreedTime() {
        return AgreedTime;
    }

    public void setAgreedTime(String agreedTime) {
        AgreedTime = agreedTime;
    }

    public String getOrderMoney() {
        return OrderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        OrderMoney = orderMoney;
    }

    public String getAgreedEndTime() {
        return AgreedEndTime;
    }

    public void setAgreedEndTime(String agreedEndTime) {
        AgreedEndTime = agreedEndTime;
    }

    public String getTimeLong() {
        return TimeLong;
    }

    public void setTimeLong(String timeLong) {
        TimeLong = timeLong;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getAgreedSex() {
        return AgreedSex;
    }

    public void setAgreedSex(String agreedSex) {
        AgreedSex = agreedSex;
    }

    public String getIsDrinkWine() {
        return IsDrinkWine;
    }

    public void setIsDrinkWine(String isDrinkWine) {
        IsDrinkWine = isDrinkWine;
    }

    public String getPeopleCount() {
        return PeopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        PeopleCount = peopleCount;
    }
}
