/*
 * Describes an account as returned after login: identity and contact fields, profile details,
 * real-name and ID-card data, media URLs, bank account data, province and city, and several
 * counters and state flags. Every field is a String, including counts, heights and on/off states,
 * and none is parsed or checked. No constructor is declared, so all fields start null and are
 * filled through setters in any order.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * @Description:登录
 */
public class LoginOutBean implements Serializable {
	private static final long serialVersionUID = 1565461186026723929L;
	/**
	 * ID is a String here, while the request beans in this package take the customer id as an int,
	 * so a caller converts it before passing it back.
	 */
	private String ID;
	/**
	 * 手机号（昵称，登录）
	 */
	private String PhoneNumber;
	/**
	 * Name and the other uncommented strings have no fixed value set here; what a value means is
	 * decided by whatever filled the object.
	 */
	private String	Name;
	/**
	 * 类型1普通用户,2保镖用户
	 */
	private String	CustType;
	/**
	 * 认证状态
	 */
	private String	CheckState;
	/**
	 * 头像
	 */
	private String	HeadImage;
	private String	Sex;
	/**
	 * 推荐码
	 */
	private String	RecommendCode;
	/**
	 * 实名认证状态
	 */
	private String  CheckRealName;
	/**
	 * 约会宣言
	 */
	private String	Declaration;
	/**
	 * 真实姓名
	 */
	private String  RealName;
	/**
	 * 身份证号
	 */
	private String  IDCardNO;
	private String	Vocation;
	/**
	 * Height, Weight and DateOfBirth have no set format here; any code doing arithmetic or date
	 * maths on them must parse them and handle null or empty values.
	 */
	private String  Height;
	private String	Weight;
	private String DateOfBirth;
	/**
	 * 身份证照片URL
	 */
	private String  IDCardNOImage;
	/**
	 * 视频1定妆照(末尾追加.mp)
	 */
	private String VideoUrl;
	/**
	 * 约会标签
	 */
	private String Label;
	/**
	 * 推荐人码（填写人）
	 */
	private String  RecommendCode1;
	/**
	 * Token is an ordinary serialized field like the others, so it travels with any serialized
	 * copy of the object.
	 */
	private String  Token;
	private String  AddTime;
	/**
	 * 视频1定妆照URL(末尾追加.mp)
	 */
	private String  FileUrl;
	/**
	 * 认证
	 */
	private String  LevelValue;
	/**
	 * 银行
	 */
	private String  BankName;
	/**
	 * 卡号
	 */
	private String  CardNo;
	/**
	 * 支行代码
	 */
	private String  BranchBankCode;
	/**
	 * 支行
	 */
	private String  BranchBankName;
	/**
	 * 银行预留手机号
	 */
	private String  BankPhoneNumber;
	/**
	 * 省
	 */
	private String  ProvName;
	/**
	 * 市
	 */
	private String  CityName;
	/**
	 * 抢单状态，1开启，0关闭
	 */
	private String RobState;
	/**
	 * 好友数量
	 */
	private String FriendCount;
	/**
	 * 保镖抢单数量
	 */
	private String CustRobUpperLimit;
	/**
	 * 推送间隔
	 */
	private String MinuteMoneyLimit;
	/**
	 * 是否匹配约单0展示，1不展示
	 */
	private String MatchState;
	/**
	 * 是否上传视频
	 */
	private String UpdateVideoState;
	/**
	 * UnReadCount, like FriendCount and CustRobUpperLimit, is a count held as a string; callers
	 * must parse it before comparing or adding, and null means it was never set.
	 */
	private String UnReadCount;
	
	
	/**
	 * Accessors follow no fixed order relative to the fields; each setter assigns directly, so an
	 * empty string and null stay distinct.
	 */
	public String getUpdateVideoState() {
		return UpdateVideoState;
	}
	public void setUpdateVideoState(String updateVideoState) {
		UpdateVideoState = updateVideoState;
	}
	public String getMatchState() {
		return MatchState;
	}
	public void setMatchState(String matchState) {
		MatchState = matchState;
	}
	public String getMinuteMoneyLimit() {
		return MinuteMoneyLimit;
	}
	public void setMinuteMoneyLimit(String minuteMoneyLimit) {
		MinuteMoneyLimit = minuteMoneyLimit;
	}
	public String getUnReadCount() {
		return UnReadCount;
	}
	public void setUnReadCount(String unReadCount) {
		UnReadCount = unReadCount;
	}
	public String getCustRobUpperLimit() {
		return CustRobUpperLimit;
	}
	public void setCustRobUpperLimit(String custRobUpperLimit) {
		CustRobUpperLimit = custRobUpperLimit;
	}
	public String getFriendCount() {
		return FriendCount;
	}
	public void setFriendCount(String friendCount) {
		FriendCount = friendCount;
	}
	public String getRobState() {
		return RobState;
	}
	public void setRobState(String robState) {
		RobState = robState;
	}
	public String getBankName() {
		return BankName;
	}
	public void setBankName(String bankName) {
		BankName = bankName;
	}
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public String getBranchBankCode() {
		return BranchBankCode;
	}
	public void setBranchBankCode(String branchBankCode) {
		BranchBankCode = branchBankCode;
	}
	public String getBranchBankName() {
		return BranchBankName;
	}
	public void setBranchBankName(String branchBankName) {
		BranchBankName = branchBankName;
	}
	public String getBankPhoneNumber() {
		return BankPhoneNumber;
	}
	public void setBankPhoneNumber(String bankPhoneNumber) {
		BankPhoneNumber = bankPhoneNumber;
	}
	public String getProvName() {
		return ProvName;
	}
	public void setProvName(String provName) {
		ProvName = provName;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getIDCardNOImage() {
		return IDCardNOImage;
	}
	/**
	 * The parameter name lower-cases only the first letter of IDCardNOImage; the getter and setter
	 * still map to the same field.
	 */
	public void setIDCardNOImage(String iDCardNOImage) {
		IDCardNOImage = iDCardNOImage;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPhoneNumber() {
		return PhoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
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
	public String getCheckState() {
		return CheckState;
	}
	public void setCheckState(String checkState) {
		CheckState = checkState;
	}
	public String getCustType() {
		return CustType;
	}
	public void setCustType(String custType) {
		CustType = custType;
	}
	public String getRecommendCode() {
		return RecommendCode;
	}
	public void setRecommendCode(String recommendCode) {
		RecommendCode = recommendCode;
	}
	public String getDeclaration() {
		return Declaration;
	}
	public void setDeclaration(String declaration) {
		Declaration = declaration;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getIDCardNO() {
		return IDCardNO;
	}
	public void setIDCardNO(String iDCardNO) {
		IDCardNO = iDCardNO;
	}
	public String getVocation() {
		return Vocation;
	}
	public void setVocation(String vocation) {
		Vocation = vocation;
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
	public String getDateOfBirth() {
		return DateOfBirth;
	}
	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}
	public String getRecommendCode1() {
		return RecommendCode1;
	}
	public void setRecommendCode1(String recommendCode1) {
		RecommendCode1 = recommendCode1;
	}
	public String getVideoUrl() {
		return VideoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}
	
	/**
	 * VideoImgUrl is declared among the accessors rather than with the other fields; where it sits
	 * does not change behaviour, and it is serialized like every other field.
	 */
	private String VideoImgUrl;
	public String getVideoImgUrl() {
		return VideoImgUrl;
	}
	public void setVideoImgUrl(String videoImgUrl) {
		VideoImgUrl = videoImgUrl;
	}
	public String getLabel() {
		return Label;
	}
	public void setLabel(String label) {
		Label = label;
	}
	public String getCheckRealName() {
		return CheckRealName;
	}
	public void setCheckRealName(String checkRealName) {
		CheckRealName = checkRealName;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getFileUrl() {
		return FileUrl;
	}
	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}
	public String getLevelValue() {
		return LevelValue;
	}
	public void setLevelValue(String levelValue) {
		LevelValue = levelValue;
	}
	
	
}
