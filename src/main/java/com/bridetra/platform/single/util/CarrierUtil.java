/*
 * Queries the SIM through TelephonyManager. getCarrier also records the carrier in
 * DKSingleSDKSettings.PHONE_MNC for payment routing and settings keys.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

/**
 * 手机卡与运营商
 */
public class CarrierUtil {
	public enum Carrier {
		ChinaMobile, ChinaUnicom, ChinaTelcom, UNKNOWN
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static boolean hasSimCard(Context context) {
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** 按手机卡的 MCC+MNC 判断运营商，并设置 PHONE_MNC（未知时为 null） */
	public static Carrier getCarrier(Context context) {
		// String.valueOf turns a null operator into "null", which matches no pattern and so gives
		// UNKNOWN.
		String operator = String.valueOf(telephony(context).getSimOperator());
		// Each pattern needs exactly five characters, MCC 460 plus a two-digit MNC; for example,
		// "46007" matches here.
		if (operator.matches("4600[02478]")) {
			DKSingleSDKSettings.PHONE_MNC = "cm";
			return Carrier.ChinaMobile;
		}
		if (operator.matches("4600[169]")) {
			DKSingleSDKSettings.PHONE_MNC = "cu";
			return Carrier.ChinaUnicom;
		}
		if (operator.matches("460(03|05|11)")) {
			DKSingleSDKSettings.PHONE_MNC = "ct";
			return Carrier.ChinaTelcom;
		}
		// Cleared so that a carrier found earlier does not linger.
		DKSingleSDKSettings.PHONE_MNC = null;
		return Carrier.UNKNOWN;
	}

	/** 手机卡号（IMSI） */
	public static String getPhoneId(Context context) {
		return DeviceUtil.getImsi(context);
	}

	/** 设置中当前运营商第一通道的键："&lt;appKey&gt;.&lt;PHONE_MNC&gt;.first_channel" */
	public static String getFirstChannelKey(Context context) {
		// An unknown carrier gives "<appKey>.null.first_channel".
		return AppUtil.getAppKey(context) + "." + DKSingleSDKSettings.PHONE_MNC + ".first_channel";
	}
}
