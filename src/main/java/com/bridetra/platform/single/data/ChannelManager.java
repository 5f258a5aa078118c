/*
 * Loads the raw json_paychannel resource once per application context and answers price queries on
 * it: which channels of which carriers offer a given price, and the "yeepay" price list. The
 * parsed JSONObject is package-visible so that MdoDataManager can read its "mdo" array from the
 * same cached instance. channels() rebuilds ChannelAmount objects from the JSON on every call, so
 * callers get fresh lists and can change them without touching the config.
 */
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.model.ChannelAmount;
import com.bridetra.platform.single.model.PayChannel;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 随代码发布的计费通道配置 res/raw/json_paychannel：各运营商（cm、cu、ct）按顺序的通道及每个价格的
 * 短信号码和指令，充值卡（yeepay）支持的价格，以及 mdo 数据
 */
public class ChannelManager {
	/**
	 * Fixed carrier order, which the results of getValidChannels and getOperatorList follow.
	 */
	private static final String[] CARRIERS = { "cm", "cu", "ct" };
	private static ChannelManager instance;
	private final Context context;
	final JSONObject config;

	private ChannelManager(Context context) {
		this.context = context;
		try {
			InputStream in = context.getResources().openRawResource(
					context.getResources().getIdentifier("json_paychannel", "raw", context.getPackageName()));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			config = new JSONObject(out.toString("UTF-8"));
		} catch (IOException | JSONException e) {
			// A missing or malformed resource is rethrown unchecked, so getInstance throws and the
			// stored instance stays unchanged.
			throw new IllegalStateException("json_paychannel cannot be read", e);
		}
	}

	public static synchronized ChannelManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The cache is rebuilt whenever the application context differs from the cached one,
		// compared by identity.
		if (instance == null || instance.context != app) {
			instance = new ChannelManager(app);
		}
		return instance;
	}

	/**
	 * Each entry needs a "channel" name and a "prices" object that maps a price string to its
	 * number and command. A carrier with no array gives an empty list, and the LinkedHashMap keeps
	 * prices in the order keys() returns them.
	 */
	private List<ChannelAmount> channels(String carrier) {
		List<ChannelAmount> list = new ArrayList<ChannelAmount>();
		JSONArray array = config.optJSONArray(carrier);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject channel = array.optJSONObject(i);
			String name = channel.optString("channel");
			Map<String, PayChannel> prices = new LinkedHashMap<String, PayChannel>();
			JSONObject points = channel.optJSONObject("prices");
			for (Iterator<String> it = points.keys(); it.hasNext();) {
				String price = it.next();
				JSONObject point = points.optJSONObject(price);
				prices.put(price, new PayChannel(name, point.optString("number"), point.optString("command")));
			}
			list.add(new ChannelAmount(name, prices));
		}
		return list;
	}

	/** 当前运营商（PHONE_MNC）有该价格的通道，按配置顺序；运营商未知时为三家的全部这类通道 */
	public List<ChannelAmount> getValidChannels(String price) {
		List<ChannelAmount> valid = new ArrayList<ChannelAmount>();
		for (String carrier : CARRIERS) {
			// A null PHONE_MNC means the carrier is unknown, so every carrier is searched. For
			// example, PHONE_MNC "cu" with price "2" returns only the cu channels that list "2".
			if (DKSingleSDKSettings.PHONE_MNC == null || carrier.equals(DKSingleSDKSettings.PHONE_MNC)) {
				for (ChannelAmount amount : channels(carrier)) {
					// Prices match as exact strings, so "2" does not match "2.0".
					if (amount.priceChannels.containsKey(price)) {
						valid.add(amount);
					}
				}
			}
		}
		return valid;
	}

	/** 有该价格通道的运营商 */
	public ArrayList<String> getOperatorList(String price) {
		ArrayList<String> operators = new ArrayList<String>();
		for (String carrier : CARRIERS) {
			for (ChannelAmount amount : channels(carrier)) {
				if (amount.priceChannels.containsKey(price)) {
					operators.add(carrier);
					// One match is enough to list the carrier, so each carrier appears at most
					// once. This method ignores PHONE_MNC.
					break;
				}
			}
		}
		return operators;
	}

	/** 充值卡通道及其支持的价格；没有配置时为 null */
	public ChannelAmount getYeepayChannelAmount() {
		JSONArray prices = config.optJSONArray("yeepay");
		if (prices == null) {
			return null;
		}
		Map<String, PayChannel> channels = new LinkedHashMap<String, PayChannel>();
		for (int i = 0; i < prices.length(); i++) {
			// Entries carry no SMS number or command, only the price key. A repeated price
			// collapses into one entry.
			channels.put(prices.optString(i), new PayChannel("yeepay", "", ""));
		}
		return new ChannelAmount("yeepay", channels);
	}
}
