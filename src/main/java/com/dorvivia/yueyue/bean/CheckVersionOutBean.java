/*
 * Holds a version-check response: two advertising image links, FTP upload and viewing addresses,
 * an image address, and the FTP user name and password. Each field is a String with a plain getter
 * and setter. The constructor fills all seven fields at once, in declaration order.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 检查版本
 *
 */
public class CheckVersionOutBean implements Serializable{
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4843801864395979318L;
	private String FirstPageImage;// 首页广告大图链接
	private String OrderPageImage;// 下单界面广告大图链接
	private String FtpUploadAddress;// Ftp上传地址
	private String FtpLookAddress;// Ftp查看地址
	/**
	 * Per its comment, this holds the address where BMP images are kept.
	 */
	private String IdCardAddress;// BMP图片所在地址
	private String FtpUserName;
	private String FtpPassword;
	
	
	/**
	 * All seven arguments are Strings, so swapping two of them still compiles but stores each
	 * value in the wrong field. For example, ftpUploadAddress and ftpLookAddress could end up
	 * exchanged.
	 */
	public CheckVersionOutBean(String firstPageImage, String orderPageImage,
			String ftpUploadAddress, String ftpLookAddress,
			String idCardAddress, String ftpUserName, String ftpPassword) {
		super();
		FirstPageImage = firstPageImage;
		OrderPageImage = orderPageImage;
		FtpUploadAddress = ftpUploadAddress;
		FtpLookAddress = ftpLookAddress;
		IdCardAddress = idCardAddress;
		FtpUserName = ftpUserName;
		FtpPassword = ftpPassword;
	}
	public String getFirstPageImage() {
		return FirstPageImage;
	}
	public void setFirstPageImage(String firstPageImage) {
		FirstPageImage = firstPageImage;
	}
	public String getOrderPageImage() {
		return OrderPageImage;
	}
	public void setOrderPageImage(String orderPageImage) {
		OrderPageImage = orderPageImage;
	}
	public String getFtpUploadAddress() {
		return FtpUploadAddress;
	}
	public void setFtpUploadAddress(String ftpUploadAddress) {
		FtpUploadAddress = ftpUploadAddress;
	}
	public String getFtpLookAddress() {
		return FtpLookAddress;
	}
	public void setFtpLookAddress(String ftpLookAddress) {
		FtpLookAddress = ftpLookAddress;
	}
	public String getIdCardAddress() {
		return IdCardAddress;
	}
	public void setIdCardAddress(String idCardAddress) {
		IdCardAddress = idCardAddress;
	}
	public String getFtpUserName() {
		return FtpUserName;
	}
	public void setFtpUserName(String ftpUserName) {
		FtpUserName = ftpUserName;
	}
	public String getFtpPassword() {
		return FtpPassword;
	}
	public void setFtpPassword(String ftpPassword) {
		FtpPassword = ftpPassword;
	}
	
	
}
