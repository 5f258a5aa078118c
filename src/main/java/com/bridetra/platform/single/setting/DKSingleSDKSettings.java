/*
 * Process-wide mutable statics with no synchronization. CarrierUtil.getCarrier writes PHONE_MNC,
 * and PaymentFactory and CarrierUtil.getFirstChannelKey read it, so code that depends on the
 * carrier must run after getCarrier.
 */
package com.bridetra.platform.single.setting;

import com.bridetra.platform.single.model.ChannelAmount;

import java.util.List;

/**
 * 运行期的全局设置
 */
public class DKSingleSDKSettings {
	/** 当前价格可用的计费通道，按配置顺序 */
	public static List<ChannelAmount> validChannelAmountList;
	/** 充值卡通道 */
	public static ChannelAmount validChannelAmount;
	/** 运营商："cm"、"cu"、"ct"，只用这三个字面量赋值（代码以 == 比较） */
	public static String PHONE_MNC;
	/** 支付中心的屏幕方向，999 表示不指定 */
	public static int SCREEN_ORIENT = 999;
	/** 应用 id，由 DKPlatform.init 从设置 dk_app_id 读取 */
	public static String SDK_APPID = "";

	/** 联通短信的特殊金额（元） */
	public enum CUSMSAmount {
		CUAmountFour(4), CUAmountSix(6);

		private final int value;

		CUSMSAmount(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
