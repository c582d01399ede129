/*
 * Carries a login-password change request: TransType, TransKey and TrasnTimeSpan, then pCustID,
 * the old password and the new one.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 修改登陆密码
 *
 */
public class EditPswOnBean implements Serializable {
	private static final long serialVersionUID = 2719923574986422221L;
	private String TransType;
	private String TransKey;
	private long TrasnTimeSpan;
	private int pCustID;
	private String pOldPassword;// 旧密码
	private String pNewPassword;// 新密码

	/**
	 * Both passwords are String parameters side by side, so passing them in swapped order compiles
	 * without complaint.
	 */
	public EditPswOnBean(String transType, String transKey,
			long trasnTimeSpan, int pCustID, String pOldPassword,
			String pNewPassword) {
		super();
		TransType = transType;
		TransKey = transKey;
		TrasnTimeSpan = trasnTimeSpan;
		this.pCustID = pCustID;
		this.pOldPassword = pOldPassword;
		this.pNewPassword = pNewPassword;
	}

}
