/*
 * Builds JSON request bodies from alternating name and value arguments. build puts the pairs into
 * one JSONObject and returns its text, and each public method fixes the names for one endpoint.
 * The instance holds no state, so getInstance only offers a shared object. build itself is static
 * and package-private, which lets RequestBuilder reuse it.
 */
package com.bridetra.platform.single.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号与比赛接口的请求体（JSON），字段名与 ServerApi 的参数名相同
 */
public class RequestGenerator {
	private static RequestGenerator instance;

	public static synchronized RequestGenerator getInstance() {
		if (instance == null) {
			instance = new RequestGenerator();
		}
		return instance;
	}

	/** 依次给出字段名和值 */
	static String build(Object... namesAndValues) {
		JSONObject json = new JSONObject();
		try {
			// Arguments must come in pairs. An odd count throws ArrayIndexOutOfBoundsException on
			// the last name, and a name that is not a String throws ClassCastException. A repeated
			// name keeps its last value.
			for (int i = 0; i < namesAndValues.length; i += 2) {
				// put with a null value removes the name instead of storing JSON null. Ints stay
				// numbers: build("uin", "7", "length", 6) gives {"uin":"7","length":6}.
				json.put((String) namesAndValues[i], namesAndValues[i + 1]);
			}
		} catch (JSONException e) {
			// A JSONException, for example from a null name, becomes an unchecked
			// IllegalArgumentException, so callers need no try block.
			throw new IllegalArgumentException(e);
		}
		return json.toString();
	}

	public String buildAskRandomCode(String accountWord) {
		return build("accountWord", accountWord);
	}

	public String buildAskAuthCode(String uin, String authenCode, int length) {
		return build("uin", uin, "authenCode", authenCode, "length", length);
	}

	public String buildCheckBind(String uin, String accountWord) {
		return build("uin", uin, "accountWord", accountWord);
	}

	public String buildCheckAuthCode(String uin, String accountWord, String authenCode) {
		return build("uin", uin, "accountWord", accountWord, "authenCode", authenCode);
	}

	public String buildUploadRecord(String uin, String session, String appId, String cId, int ttl,
			String nickName, String level, String rankScore) {
		return build("uin", uin, "session", session, "appId", appId, "cId", cId, "ttl", ttl,
				"nickName", nickName, "level", level, "rankScore", rankScore);
	}

	public String buildChangePassword(String caller, String callee, String oldPwd, String newPwd) {
		return build("caller", caller, "callee", callee, "oldPwd", oldPwd, "newPwd", newPwd);
	}

	public String buildSwitchAccount(String user, String password) {
		return build("user", user, "password", password);
	}

	public String buildChangeUpload(String uin, String session, String appId, String cId,
			String productId, int ttl, String nickName, String level, String rank) {
		return build("uin", uin, "session", session, "appId", appId, "cId", cId, "productId", productId,
				"ttl", ttl, "nickName", nickName, "level", level, "rank", rank);
	}

	public String buildBindPhone(String uin, String uniqueName, String bindNum, String authenCode) {
		return build("uin", uin, "uniqueName", uniqueName, "bindNum", bindNum, "authenCode", authenCode);
	}

	public String buildChangeBindPhone(String uin, String uniqueName, String ori, String current) {
		return build("uin", uin, "uniqueName", uniqueName, "ori", ori, "current", current);
	}
}
