/*
 * Immutable triple of name, number and code. PayChannel is the subclass that the config JSON
 * builds.
 */
package com.bridetra.platform.single.model;

/**
 * 一个计费点：名称、短信号码和计费代码
 */
public class SmsCodeInfo {
	private final String name;
	private final String number;
	private final String code;

	public SmsCodeInfo(String name, String number, String code) {
		this.name = name;
		this.number = number;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getCode() {
		return code;
	}
}
