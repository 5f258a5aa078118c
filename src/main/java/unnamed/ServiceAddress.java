package unnamed;

/**
 * 沃支付业务服务地址，由 WoUniPay.setServicesAddress 设置
 */
public class ServiceAddress {
	/**
	 * ConfirmedPay appends "type=" right after this, so the value must already end in a query
	 * separator.
	 */
	public static String serviceUrl;
}
