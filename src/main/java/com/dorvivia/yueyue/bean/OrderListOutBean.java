/*
 * Represents one row of an order list: ID, state, category name, agreed place, start and end
 * times, amount, duration and head count. Each value is a string with its own getter and setter.
 * Nothing is derived or checked here, so every value passes through as given.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class OrderListOutBean implements Serializable {
    /**
     * This ID is fixed so that serialized instances stay readable by this class. Changing it makes
     * older serialized forms fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = -4875868848150440602L;

    private String OrderID;//	String	订单ID
    private String OrderState;//	String	订单状态
    private String ClassName;//	String	类型名称
    private String AgreedPlace;//	String	约定地点
    private String AgreedTime;//	String	约定时间
    /**
     * The amount stays as text, so callers must parse it before summing or comparing amounts.
     */
    private String OrderMoney;//	String	订单金额
    private String AgreedEndTime;//	String	结束时间
    /**
     * The duration is preformatted text that is stored as given. It is not computed here from
     * AgreedTime and AgreedEndTime.
     */
    private String TimeLong;//	String	时长
    /**
     * The head count is held as text, for example "2".
     */
    private String PeopleCount;//"2",	//人数

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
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

    public String getPeopleCount() {
        return PeopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        PeopleCount = peopleCount;
    }
}
