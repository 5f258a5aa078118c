/*
 * Adds SMS-named getters over SmsCodeInfo, exposing the code as the command. It holds no state of
 * its own.
 */
package com.bridetra.platform.single.model;

/**
 * 通道在某个价格上的计费点；短信号码和指令就是计费点的号码和代码
 */
public class PayChannel extends SmsCodeInfo {

	public PayChannel(String channelName, String smsNumber, String smsCommand) {
		super(channelName, smsNumber, smsCommand);
	}

	public String getChannelName() {
		return getName();
	}

	public String getSmsNumber() {
		return getNumber();
	}

	public String getSmsCommand() {
		return getCode();
	}
}
