/*
 * Holds the process-wide state that the other classes read back: the application context and the
 * game's payment listener, both set by init, which also copies dk_app_id from ConfigStore into
 * DKSingleSDKSettings.SDK_APPID. Call init before getApplicationContext or either flag method,
 * since those read the stored context.
 */
package com.bridetra.platform.single;

import android.content.Context;

import com.bridetra.platform.single.callback.DKPaymentListener;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.ConfigStore;

/**
 * 平台入口：游戏启动时以应用上下文和支付结果监听调用 init
 */
public class DKPlatform {
	private static DKPlatform instance;
	private Context applicationContext;
	private DKPaymentListener paymentListener;

	public static synchronized DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	public void init(Context context, DKPaymentListener listener) {
		// Keeps the application context rather than the caller's, so an activity passed in is not
		// held here.
		applicationContext = context.getApplicationContext();
		paymentListener = listener;
		DKSingleSDKSettings.SDK_APPID = ConfigStore.getInstance(context).getString("dk_app_id");
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public DKPaymentListener getPaymentListener() {
		return paymentListener;
	}

	/** 随代码发布的设置 dk_debug_mode 为 1 时是调试模式 */
	public boolean isDebugMode() {
		return ConfigStore.getInstance(applicationContext).getInt("dk_debug_mode") == 1;
	}

	/** 随代码发布的设置 dk_flag_channel_config 为 1 时启用第一通道配置 */
	public boolean isChannelConfigEnabled() {
		return ConfigStore.getInstance(applicationContext).getInt("dk_flag_channel_config") == 1;
	}
}
