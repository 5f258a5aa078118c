package standin;

/**
 * Stand-in billing answer, shared by every billing stand-in here (the Unicom service, card orders,
 * Alipay and the Wo store). They answer unpaid unless a test's own call sets {@link #paid}.
 */
public final class Billing {
	public static volatile boolean paid = false;

	private Billing() {
	}
}
