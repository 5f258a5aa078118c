package standin;

/**
 * Stand-in billing answer, shared by every billing stand-in here (the Unicom service, card orders,
 * and the Alipay and Wo store payments). They answer unpaid unless a test's own call sets {@link #paid}.
 */
public final class Billing {
	public static volatile boolean paid = false;

	private Billing() {
	}

	/** Stand-in for the Alipay and Wo store payment services: whether the order was paid. */
	public static boolean pay(String service, String orderId, String price) {
		return paid;
	}
}
