/*
 * Carries one push notification about an order as a set of strings: a push type and message, the
 * order id, meeting details such as class, place, start and end times, duration, fee, sex
 * requirement and drinking flag, and a person's profile such as id, name, sex, age, height,
 * weight, distance, head image, people count and label. No constructor is declared, so every field
 * starts null and is filled one setter at a time. Nothing is parsed or checked here.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so a serialized copy still loads after fields are
 * added; changing the id makes older serialized forms fail to load.
 */
public class JPushOutBean implements Serializable{
	/**
	 * 序列
	 */
	private static final long serialVersionUID = 4602432304473677047L;
	/**
	 * PushType and Message are free strings with no allowed values checked here, so readers must
	 * cope with null when a sender never set them.
	 */
	private String PushType;
	private String Message;
	/**
	 * customer订单
	 */
	private String OrderID;
	/*************************推送给guard需要显示的字段******************************/
	/**
	 * 服务种类
	 */
	private String ClassName;
	/**
	 * 见面地点
	 */
	private String AgreedPlace;
	/**
	 * 见面时间(约的时间：见面时间的开始时间；),
	 */
	private String AgreedTime;
	/**
	 * 服务费(推送订单预佣金)
	 */
	private String OrderMoney;
	/**
	 * AgreedEndTime is set and read apart from AgreedTime and TimeLong, so nothing here keeps the
	 * three consistent.
	 */
	private String AgreedEndTime;
	/**
	 * 服务时长(见面时间的结束时间；)
	 */
	private String TimeLong;
	/**
	 * 性别要求
	 */
	private String AgreedSex;
	/**
	 * 是否饮酒(是1，否0)
	 */
	private String IsDrinkWine;
	/*************************推送给guard或customer需要显示的字段******************************/
	/**
	 * 推送订单customerID
	 */
	private String CustID;
	/**
	 * 推送订单customername
	 */
	private String Name;
	/**
	 * 推送订单customersex
	 */
	private String Sex;
	/**
	 * Age, Height and Weight are strings, not numbers, so any comparison or arithmetic needs
	 * parsing first, and an empty or non-numeric value is stored as given.
	 */
	private String Age;
	/**
	 * 约单距离
	 */
	private String Distance;
	private String Height;
	private String Weight;
	/**
	 * 头像
	 */
	private String HeadImage;
	/**
	 * 见面人数
	 */
	private String PeopleCount;
	/**
	 * 保镖等级
	 */
	private String Label;
	/**
	 * Each setter assigns its argument directly with no trimming, so passing null clears the field
	 * and an empty string stays distinct from null.
	 */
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
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public String getPeopleCount() {
		return PeopleCount;
	}
	public void setPeopleCount(String peopleCount) {
		PeopleCount = peopleCount;
	}
	public String getPushType() {
		return PushType;
	}
	public void setPushType(String pushType) {
		PushType = pushType;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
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
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getHeight() {
		return Height;
	}
	public void setHeight(String height) {
		Height = height;
	}
	public String getWeight() {
		return Weight;
	}
	public void setWeight(String weight) {
		Weight = weight;
	}
	public String getHeadImage() {
		return HeadImage;
	}
	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}
	public String getLabel() {
		return Label;
	}
	public void setLabel(String label) {
		Label = label;
	}
	
}
