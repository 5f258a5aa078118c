/*
 * Hands out one shared ServerApi, backed by a single ServerRequestClient that is created lazily on
 * the first getApi call. It also defines the state codes that the client passes to
 * ResponseCallback. Callers compare the state argument with these constants to tell which
 * operation a result or error belongs to.
 */
package com.bridetra.platform.single.request;

public final class ServerApiProvider {
	private static final Object LOCK = new Object();
	private static ServerApiProvider instance;

	
	public static final int CODE_701 = 701;
	public static final int CODE_702 = 702;
	public static final int CODE_703 = 703;
	public static final int CODE_704 = 704;
	
	public static final int CODE_729 = 729;
	public static final int CODE_730 = 730;
	public static final int SWITCH_ACCOUNT = 705;
	public static final int CHANGE_PWD = 707;
	public static final int CODE_708 = 708;
	public static final int CODE_709 = 709;
	public static final int CODE_710 = 710;
	public static final int CODE_711 = 711;
	public static final int CODE_712 = 712;
	public static final int CODE_713 = 713;
	public static final int CODE_714 = 714;
	public static final int CODE_715 = 715;
	public static final int CODE_717 = 717;
	public static final int CODE_718 = 718;
	public static final int CODE_719 = 719;
	public static final int CODE_720 = 720;
	public static final int CODE_721 = 721;
	public static final int CODE_722 = 722;
	public static final int CODE_723 = 723;
	public static final int CODE_724 = 724;
	public static final int BIND_PHONE = 725;
	public static final int CODE_726 = 726;
	public static final int CHANGE_BIND_PHONE = 727;
	public static final int CODE_728 = 728;

	/**
	 * Codes 731 to 736 and BIND_PHONE and CHANGE_BIND_PHONE tag outcomes of the matching requests.
	 * SWITCH_ACCOUNT tags changePassword outcomes (request type 21), while CODE_704 tags
	 * switchAccount outcomes (request type 30).
	 */
	public static final int ASK_AUTH_CODE = 731;
	public static final int CHECK_AUTH_CODE = 732;
	public static final int UPLOAD_RECORD = 733;
	public static final int ASK_RANDOM_CODE = 734;
	public static final int CHECK_BIND = 735;
	public static final int CHANGE_UPLOAD = 736;

	private ServerRequestClient client = null;

	private ServerApiProvider() {
		client = new ServerRequestClient();
	}

	/**
	 * Creation is guarded by LOCK, so concurrent first calls still build only one instance and
	 * only one ServerRequestClient with its own callback map.
	 */
	private static ServerApiProvider getInstance() {
		synchronized (LOCK) {
			if (instance == null) {
				instance = new ServerApiProvider();
			}
		}
		return instance;
	}

	public static ServerApi getApi() {
		return getInstance().getClient();
	}

	private ServerApi getClient() {
		return client;
	}

}
