/*
 * Carries a file-creation request: TransType, TransKey and TrasnTimeSpan, then pCustID and the
 * relative path pFileUrl. Each field has a plain getter and setter.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 生成文件
 *
 */
public class CreatFileOnBean implements Serializable {
	private static final long serialVersionUID = 2039879766840938320L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	/**
	 * The bean neither builds nor checks this path, so the caller must assemble it in the
	 * documented layout. For pCustID 42 that means /CreateFile/{year}/{month}/{day}/42/ plus the
	 * image name. Nothing here ties that path segment to pCustID.
	 */
	private String pFileUrl;// 图片相对路径，按照 /CreateFile/{时间年}/{时间月}/{时间日}/{CustID}/头像名称

	public CreatFileOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pFileUrl) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pFileUrl = pFileUrl;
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

	public String getpFileUrl() {
		return pFileUrl;
	}

	public void setpFileUrl(String pFileUrl) {
		this.pFileUrl = pFileUrl;
	}

}
