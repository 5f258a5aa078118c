/*
 * Serializable holder for one mdo entry, as built by MdoDataManager.findMdoData. Number and
 * command are fixed at construction, while setChannel can replace the channel.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;

/**
 * 移动 mdo（完美通道）计费数据：渠道、短信号码和指令
 */
public class DKCMMdoData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String channel;
	private final String smsNumber;
	private final String smsCommand;

	public DKCMMdoData(String channel, String smsNumber, String smsCommand) {
		this.channel = channel;
		this.smsNumber = smsNumber;
		this.smsCommand = smsCommand;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSmsNumber() {
		return smsNumber;
	}

	public String getSmsCommand() {
		return smsCommand;
	}
}
