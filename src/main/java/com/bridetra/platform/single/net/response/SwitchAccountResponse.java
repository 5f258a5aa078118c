/*
 * Built for reqType 30. Each getter reads one field through opt methods, so a missing string is
 * empty and a missing number is 0. The fields match UserAccount's, plus timestamp, award and rank
 * values.
 */
package com.bridetra.platform.single.net.response;

/**
 * 登录（切换账号）应答
 */
public class SwitchAccountResponse extends BaseResponse {
	public String getUid() {
		return json.optString("uid");
	}

	public String getUserName() {
		return json.optString("userName");
	}

	public String getPassword() {
		return json.optString("password");
	}

	public String getNickName() {
		return json.optString("nickName");
	}

	public String getPhoneNumber() {
		return json.optString("phoneNumber");
	}

	public String getSessionId() {
		return json.optString("sessionId");
	}

	public int getBindState() {
		return json.optInt("bindState");
	}

	public String getTimestamp() {
		return json.optString("timestamp");
	}

	public int getAwardFlag() {
		return json.optInt("awardFlag");
	}

	public String getAwardInfo() {
		return json.optString("awardInfo");
	}

	public int getRankBestNumber() {
		return json.optInt("rankBestNumber");
	}

	public int getBestsValue() {
		return json.optInt("bestsValue");
	}
}
