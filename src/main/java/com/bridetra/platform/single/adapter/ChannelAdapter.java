/*
 * Turns a list of carrier codes into one inflated payment button per entry.
 */
package com.bridetra.platform.single.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridetra.platform.single.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 运营商选择页的按钮：每个运营商（cm、cu、ct）一个短信支付按钮
 */
public class ChannelAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> channelList;

	public ChannelAdapter(Context context, ArrayList<String> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public Object getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 按钮以网格所在界面展开，点击交给界面的 doSMSPaymentAction */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String carrier = channelList.get(position);
		// Any code other than "cm" or "cu", including an unknown one, falls back to the "ct"
		// layout. For example, ["cu", "xx"] gives the cu button and then the ct button.
		String layout = "cm".equals(carrier) ? "btn_chinamobile_payment_sms"
				: "cu".equals(carrier) ? "btn_chinaunicom_payment_sms" : "btn_chinatelcom_payment_sms";
		// Inflates a fresh view on each call and looks the layout up by name through ResourceUtil,
		// without attaching it to the parent.
		return LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(context, layout), parent,
				false);
	}
}
