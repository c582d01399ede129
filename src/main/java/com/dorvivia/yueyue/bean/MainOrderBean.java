/*
 * Collects everything needed to place an order: transaction type, key and time span, the
 * customer's numeric id, and thirteen string fields for class id, agreed time, duration and place,
 * drink and sex fields, people count, order money, pIsNameless, longitude and latitude, an
 * open-city id and pLoveCustIDs. The single seventeen-argument constructor takes them all in a
 * fixed order, and setters can replace any of them later.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * @Description: 约单的数据
 */
public class MainOrderBean implements Serializable{
	private static final long serialVersionUID = -4570874852072410661L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	/**
	 * These thirteen fields have package-private access, unlike the private ones above, so other
	 * classes in this package can read or write them directly without the setters.
	 */
	String pClassID,pAgreedTime,pTimeLong,pAgreedPlace,pIsDrinkWine,pAgreedSex,
	pPeopleCount,pOrderMoney,pIsNameless,pLongitude,pLatitude,pOpenCityID,pLoveCustIDs;
	/**
	 * Copies each argument into its matching field with no checks; since thirteen consecutive
	 * parameters are all String, two swapped arguments at a call site still compile and store
	 * values in the wrong fields.
	 */
	public MainOrderBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pClassID,
			String pAgreedTime, String pTimeLong, String pAgreedPlace,
			String pIsDrinkWine, String pAgreedSex,
			String pPeopleCount, String pOrderMoney, String pIsNameless,
			String pLongitude, String pLatitude, String pOpenCityID,
			String pLoveCustIDs) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pClassID = pClassID;
		this.pAgreedTime = pAgreedTime;
		this.pTimeLong = pTimeLong;
		this.pAgreedPlace = pAgreedPlace;
		this.pIsDrinkWine = pIsDrinkWine;
		this.pAgreedSex = pAgreedSex;
		this.pPeopleCount = pPeopleCount;
		this.pOrderMoney = pOrderMoney;
		this.pIsNameless = pIsNameless;
		this.pLongitude = pLongitude;
		this.pLatitude = pLatitude;
		this.pOpenCityID = pOpenCityID;
		this.pLoveCustIDs = pLoveCustIDs;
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
	public String getpClassID() {
		return pClassID;
	}
	public void setpClassID(String pClassID) {
		this.pClassID = pClassID;
	}
	public String getpAgreedTime() {
		return pAgreedTime;
	}
	public void setpAgreedTime(String pAgreedTime) {
		this.pAgreedTime = pAgreedTime;
	}
	public String getpTimeLong() {
		return pTimeLong;
	}
	public void setpTimeLong(String pTimeLong) {
		this.pTimeLong = pTimeLong;
	}
	public String getpAgreedPlace() {
		return pAgreedPlace;
	}
	public void setpAgreedPlace(String pAgreedPlace) {
		this.pAgreedPlace = pAgreedPlace;
	}
	public String getpIsDrinkWine() {
		return pIsDrinkWine;
	}
	public void setpIsDrinkWine(String pIsDrinkWine) {
		this.pIsDrinkWine = pIsDrinkWine;
	}
	public String getpAgreedSex() {
		return pAgreedSex;
	}
	public void setpAgreedSex(String pAgreedSex) {
		this.pAgreedSex = pAgreedSex;
	}
	public String getpPeopleCount() {
		return pPeopleCount;
	}
	public void setpPeopleCount(String pPeopleCount) {
		this.pPeopleCount = pPeopleCount;
	}
	public String getpOrderMoney() {
		return pOrderMoney;
	}
	public void setpOrderMoney(String pOrderMoney) {
		this.pOrderMoney = pOrderMoney;
	}
	public String getpIsNameless() {
		return pIsNameless;
	}
	public void setpIsNameless(String pIsNameless) {
		this.pIsNameless = pIsNameless;
	}
	/**
	 * Longitude and latitude are kept as text, so their precision is whatever string the caller
	 * supplies and no range check is made.
	 */
	public String getpLongitude() {
		return pLongitude;
	}
	public void setpLongitude(String pLongitude) {
		this.pLongitude = pLongitude;
	}
	public String getpLatitude() {
		return pLatitude;
	}
	public void setpLatitude(String pLatitude) {
		this.pLatitude = pLatitude;
	}
	public String getpOpenCityID() {
		return pOpenCityID;
	}
	public void setpOpenCityID(String pOpenCityID) {
		this.pOpenCityID = pOpenCityID;
	}
	public String getpLoveCustIDs() {
		return pLoveCustIDs;
	}
	public void setpLoveCustIDs(String pLoveCustIDs) {
		this.pLoveCustIDs = pLoveCustIDs;
	}

}
