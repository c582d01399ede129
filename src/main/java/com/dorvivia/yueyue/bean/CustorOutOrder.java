/*
 * Holds one order record from a list response: a location (city ID, latitude, longitude) and a
 * customer ID, sex, head image and name. It also holds the order's keys and number, three state or
 * type codes, the technician class, the agreed place and times, and several money and count
 * fields. Every field is a String with a plain getter and setter. With no explicit constructor,
 * each field starts null until its setter runs. Coordinates, amounts and counts must be parsed by
 * whoever reads them.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 开台中订单
 * 
 */
public class CustorOutOrder implements Serializable {
	private static final long serialVersionUID = -8984622222661376581L;
	private String OpenCityID;// 开台城市id
	/**
	 * Latitude and Longitude are text. Parse them, for example with Double.parseDouble, before
	 * computing distances, and expect null when they were never set.
	 */
	private String Latitude;// 纬度
	private String Longitude;// 经度
	private String CustID;// 客户id
	/**
	 * IDs is the key of the acceptance record and OrderID the key of the order, so the two are not
	 * interchangeable.
	 */
	private String IDs;// 接单主键
	/**
	 * ApplyState and OrderState use separate code sets. For example, 3 means confirmed in
	 * ApplyState but opened in OrderState, so read each against its own list.
	 */
	private String ApplyState;// 申请状态1-已应约2-被抢单3-已确认4-取消应约
	private String Sex;// 性别 0女 1男
	private String IsCommend;// 该订单是否已评价  0：未评价 1：已评价
	private String OrderID;// 订单id
	private String OrderNo;// 订单号
	private String OrderState;// 订单状态0-待接单，1-待确认，2-待开台， 3-已开台，4-已完成
	private String OrderType;// 订单类型 1-普通订单 2-抢单

	private String HeadImage;// 头像
	private String Name;// 用户名
	private String ClassID;// 技师分类id
	private String ClassName;// 技师分类名称
	private String AgreedPlace;// 约定地点
	private String AgreedTime;// 约定时间
	private String OrderMoney;// 订单金额
	/**
	 * AgreedEndTime and TimeLong both describe the booking's span, but nothing here keeps them
	 * consistent with AgreedTime.
	 */
	private String AgreedEndTime;// 约定结束时间
	private String TimeLong;// 时长(分钟)
	private String PeopleCount;// 点钟人数
	private String RedMoney;// 红包金额
	/**
	 * AmountPaid is not derived here from OrderMoney and RedMoney. With OrderMoney "100" and
	 * RedMoney "10", AmountPaid stays whatever its setter stored rather than becoming "90".
	 */
	private String AmountPaid;// 实付金额
	private String ComplaintCount;// 投诉条数

	
	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getOpenCityID() {
		return OpenCityID;
	}

	public void setOpenCityID(String openCityID) {
		OpenCityID = openCityID;
	}


	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getIDs() {
		return IDs;
	}

	public void setIDs(String iDs) {
		IDs = iDs;
	}

	public String getCustID() {
		return CustID;
	}

	public void setCustID(String custID) {
		CustID = custID;
	}

	public String getApplyState() {
		return ApplyState;
	}

	public void setApplyState(String applyState) {
		ApplyState = applyState;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getIsCommend() {
		return IsCommend;
	}

	public void setIsCommend(String isCommend) {
		IsCommend = isCommend;
	}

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

	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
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

	public String getRedMoney() {
		return RedMoney;
	}

	public void setRedMoney(String redMoney) {
		RedMoney = redMoney;
	}

	public String getAmountPaid() {
		return AmountPaid;
	}

	public void setAmountPaid(String amountPaid) {
		AmountPaid = amountPaid;
	}

	public String getComplaintCount() {
		return ComplaintCount;
	}

	public void setComplaintCount(String complaintCount) {
		ComplaintCount = complaintCount;
	}

}
