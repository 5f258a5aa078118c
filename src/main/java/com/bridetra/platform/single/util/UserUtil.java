/*
 * Reads the stored account of type 2, which is the key "account_2" in UserStore, and falls back to
 * DeviceUtil.getDeviceId.
 */
package com.bridetra.platform.single.util;

import com.bridetra.platform.single.bean.UserAccount;
import com.bridetra.platform.single.store.UserStore;

public class UserUtil {
	/** 已登录账号的 uid，未登录时为设备号 */
	public static String getUserId() {
		UserAccount account = UserStore.getInstance().getUser(2);
		return account != null ? account.getUid() : DeviceUtil.getDeviceId();
	}
}
