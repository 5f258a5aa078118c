/*
 * Finds the first entry of the "mdo" array whose propsId and price strings both match exactly.
 * getInstance builds a new wrapper on each call, but the JSON it reads is the cached
 * ChannelManager config.
 */
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.item.DKCMMdoData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地的 mdo 数据（json_paychannel 中的 mdo 项），按道具和价格查找
 */
public class MdoDataManager {
	private final ChannelManager channels;

	private MdoDataManager(Context context) {
		channels = ChannelManager.getInstance(context);
	}

	public static MdoDataManager getInstance(Context context) {
		return new MdoDataManager(context);
	}

	/** 没有该道具该价格的数据时为 null */
	public DKCMMdoData findMdoData(String propsId, String price) {
		JSONArray list = channels.config.optJSONArray("mdo");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject mdo = list.optJSONObject(i);
			if (mdo.optString("propsId").equals(propsId) && mdo.optString("price").equals(price)) {
				return new DKCMMdoData(mdo.optString("channel"), mdo.optString("number"), mdo.optString("command"));
			}
		}
		return null;
	}
}
