/*
 * Declares the account and record operations the client offers against the server. Each networked
 * call takes a ResponseCallback that later receives a result or an error tagged with a
 * ServerApiProvider state code. saveAccount and getAccount work on stored account data, and
 * cancelAll drops every pending request.
 */
package com.bridetra.platform.single.request;

import com.bridetra.platform.single.bean.UserAccount;

public interface ServerApi {
	
	/**
	 * 取消全部请求
	 */
	void cancelAll();
	
	/**
	 * The shown client stores the account directly through UserStore and sends no request.
	 */
	void saveAccount(UserAccount user);
	
	void askRandomCode(String accountWord, ResponseCallback callback);

	void askAuthCode(String uin, String authenCode, int length,
			ResponseCallback callback);
	
	void checkBind(String uin, String accountWord, ResponseCallback callback);

	void checkAuthCode(String uin, String accountWord, String authenCode,
			ResponseCallback callback);
	
	void uploadRecord(String uin, String session, String appId, String cId,
			int ttl, String nickName, String level, String rankScore,
			ResponseCallback callback);

	void changePassword(String caller, String callee, String oldPwd,
			String newPwd, ResponseCallback callback);


	void changeUpload(String uin, String session, String appId, String cId,
			String productID, int ttl, String nickName, String level,
			String rank, ResponseCallback callback);
	
	/**
	 * The shown client returns the stored account of type 2, which is the type switchAccount's
	 * reply saves.
	 */
	UserAccount getAccount();
	
	void switchAccount(String user, String password, ResponseCallback callback);
	
	void bindPhoneNumber(String uin, String uniqueName, String bindNum,
			String authenCode, ResponseCallback callback);

	void changeBindPhone(String uin, String uniqueName, String ori,
			String current, ResponseCallback callback);
}
