/*
 * Base class with public, unchecked fields, both of which ChannelAmount fills.
 */
package com.bridetra.platform.single.model;

import java.util.Map;

/**
 * 一个通道及其各价格（元）的计费点
 */
public class ChannelAmountInfo {
	public String channel;
	public Map<String, SmsCodeInfo> smsCodes;
}
