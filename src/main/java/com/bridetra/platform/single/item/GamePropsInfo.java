/*
 * Immutable, serializable item that the game passes in. The price is a string so that it can key
 * the price maps in ChannelManager and MdoDataManager directly.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;

/**
 * 游戏传入的道具：编号、名称和价格（元，如 "2"）
 */
public class GamePropsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String propsId;
	private final String title;
	private final String price;

	public GamePropsInfo(String propsId, String title, String price) {
		this.propsId = propsId;
		this.title = title;
		this.price = price;
	}

	public String getPropsId() {
		return propsId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}
}
