/*
 * Keeps one Java-serialized UserAccount for each account type in the private "dk_users"
 * preferences. saveUser serializes the account, Base64-encodes it without line breaks and stores
 * it under "account_" plus the type; getUser reverses those steps. Saving the same type again
 * replaces the earlier entry.
 */
package com.bridetra.platform.single.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.bean.UserAccount;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 在设备上保存账号，每种账号类型一个
 */
public class UserStore {
	private static UserStore instance;

	public static synchronized UserStore getInstance() {
		if (instance == null) {
			instance = new UserStore();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return DKPlatform.getInstance().getApplicationContext()
				.getSharedPreferences("dk_users", Context.MODE_PRIVATE);
	}

	public void saveUser(UserAccount user) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(user);
			// Closing flushes the object stream's buffered data before toByteArray reads the
			// bytes.
			out.close();
			// apply writes to disk asynchronously, but an immediate getUser already sees the value
			// from the in-memory preferences.
			prefs().edit().putString("account_" + user.getAccountType(),
					Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 没有保存过该类型的账号时返回 null */
	public UserAccount getUser(int accountType) {
		String saved = prefs().getString("account_" + accountType, null);
		if (saved == null) {
			return null;
		}
		try {
			return (UserAccount) new ObjectInputStream(
					new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP))).readObject();
		} catch (IOException | ClassNotFoundException e) {
			// An unreadable entry, such as one whose UserAccount class form no longer matches, is
			// treated as absent.
			return null;
		}
	}
}
