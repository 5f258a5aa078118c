/*
 * Serializable value holder for one platform account, with identity, credential, contact and
 * session fields, integer state codes and the last login time. It has only plain getters and
 * setters with no checks, so any object field stays null and any int stays 0 until set. Its field
 * names match those that SwitchAccountResponse reads.
 */
package com.bridetra.platform.single.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 平台账号
 */
public class UserAccount implements Serializable {
	/**
	 * Kept fixed so stored accounts stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;
	private String userName;
	private String password;
	private String nickName;
	private String phoneNumber;
	private String sessionId;
	/**
	 * Integer codes whose meaning is given by callers. This class assigns them no values.
	 */
	private int bindState;
	private int accountType;
	private int loginState;
	/**
	 * Stored and returned by reference, so a caller that changes the Date changes the account's
	 * value.
	 */
	private Date lastLoginTime;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getBindState() {
		return bindState;
	}

	public void setBindState(int bindState) {
		this.bindState = bindState;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public int getLoginState() {
		return loginState;
	}

	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
