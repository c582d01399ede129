/*
 * Holds one entry of a "my complaints" list response. It covers the person complained about (head
 * image, name, sex and age) and then the complaint state, reason, handling opinion and two
 * timestamps. There is no explicit constructor, so an instance starts empty and is filled through
 * its setters. Every field, codes and times included, is a String.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 我的投诉Out
 * 
 */
public class ComplaintListOutBean implements Serializable {
	private static final long serialVersionUID = 4942539194414776068L;
	private String HeadImage;// 投诉对象头像
	private String Name;// 投诉对象姓名
	/**
	 * Mind the order: 1 means male and 0 means female.
	 */
	private String Sex;// 1：男 0：女
	private String Age;// 年龄
	/**
	 * The state codes run from 0 to 3 as listed. Compare them as Strings such as "2", since
	 * nothing here parses them.
	 */
	private String ComplaintState;// 客戶投诉状态 0-待处理1-处理中2-已处理3-特殊情况处理
	private String ComplaintOpinion;// 客户投诉理由
	private String HandleOpinion;// 后台处理意见
	private String ComplaintTime;// 投诉时间
	private String HandleTime;// 处理时间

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

	public String getComplaintState() {
		return ComplaintState;
	}

	public void setComplaintState(String complaintState) {
		ComplaintState = complaintState;
	}

	public String getComplaintOpinion() {
		return ComplaintOpinion;
	}

	public void setComplaintOpinion(String complaintOpinion) {
		ComplaintOpinion = complaintOpinion;
	}

	public String getHandleOpinion() {
		return HandleOpinion;
	}

	public void setHandleOpinion(String handleOpinion) {
		HandleOpinion = handleOpinion;
	}

	public String getComplaintTime() {
		return ComplaintTime;
	}

	public void setComplaintTime(String complaintTime) {
		ComplaintTime = complaintTime;
	}

	public String getHandleTime() {
		return HandleTime;
	}

	public void setHandleTime(String handleTime) {
		HandleTime = handleTime;
	}

}
