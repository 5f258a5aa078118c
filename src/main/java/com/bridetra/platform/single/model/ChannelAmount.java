/*
 * Builds both views of a channel from one map. priceChannels keeps the given map and its order,
 * while smsCodes is a HashMap copy, so later changes to one map do not show in the other.
 */
package com.bridetra.platform.single.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付中心使用的通道数据；与 ChannelAmountInfo 的 channel/smsCodes 是同一份数据
 */
public class ChannelAmount extends ChannelAmountInfo {
	public String channelName;
	public Map<String, PayChannel> priceChannels;

	public ChannelAmount(String channelName, Map<String, PayChannel> priceChannels) {
		this.channelName = channelName;
		this.priceChannels = priceChannels;
		this.channel = channelName;
		this.smsCodes = new HashMap<String, SmsCodeInfo>(priceChannels);
	}
}
