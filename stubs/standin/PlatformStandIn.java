package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform server (the hosts gamesdk.example and api.example, paths /standalone/...),
 * served by StandInServer. It is started with two accounts (player1/pass1, player2/pass2) and keeps in
 * memory the random codes it makes (asked by user name, phone or uid, kept for that account), the auth
 * codes, bindings, passwords, records, orders and the sessions it issues; every answer is computed from
 * the requests. A call with a session it did not issue gets 1004.
 * makeOrder takes an order id it has not seen (status 0); one it already holds gets status 4.
 * cardOrder is billing: the card order is kept and answered unpaid unless {@link Billing#paid}.
 */
final class PlatformStandIn {
	static final int SESSION_INVALID = 1004;

	private static final class Account {
		final String uid;
		final String userName;
		final String nickName;
		String password;
		String phone = "";

		Account(String uid, String userName, String password, String nickName) {
			this.uid = uid;
			this.userName = userName;
			this.password = password;
			this.nickName = nickName;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String> randomCodes = new HashMap<String, String>();
	private final Map<String, String> authCodes = new HashMap<String, String>();
	private final Map<String, Integer> bestScores = new HashMap<String, Integer>();
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();

	PlatformStandIn() {
		add(new Account("10001", "player1", "pass1", "玩家一"));
		add(new Account("10002", "player2", "pass2", "玩家二"));
	}

	private void add(Account account) {
		accounts.put(account.userName, account);
	}

	private Account byUid(String uid) {
		for (Account account : accounts.values()) {
			if (account.uid.equals(uid)) {
				return account;
			}
		}
		return null;
	}

	/** The account whose user name, phone or uid is this word, or null. */
	private Account byWord(String word) {
		for (Account account : accounts.values()) {
			if (word.equals(account.userName) || word.equals(account.uid)
					|| word.length() > 0 && word.equals(account.phone)) {
				return account;
			}
		}
		return null;
	}

	private String digits(int length) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < length; i++) {
			code.append(random.nextInt(10));
		}
		return code.toString();
	}

	/** The order the server took under this id, or null. */
	synchronized JSONObject order(String orderId) {
		return orders.get(orderId);
	}

	/** The auth code last sent to the account's phone, as the player would read it. */
	synchronized String authCode(String uin) {
		return authCodes.get(uin);
	}

	synchronized JSONObject handle(String call, JSONObject q) throws JSONException {
		String uin = q.optString("uin");
		if ("switchAccount".equals(call)) {
			Account account = accounts.get(q.optString("user"));
			if (account == null || !account.password.equals(q.optString("password"))) {
				return error(1002, "account or password wrong");
			}
			String session = digits(16);
			sessions.put(session, account.uid);
			int rank = rankOf(account.uid);
			return ok().put("uid", account.uid).put("userName", account.userName)
					.put("password", account.password).put("nickName", account.nickName)
					.put("phoneNumber", account.phone).put("sessionId", session)
					.put("bindState", account.phone.length() == 0 ? 0 : 1)
					.put("timestamp", String.valueOf(System.currentTimeMillis()))
					.put("rankBestNumber", rank).put("bestsValue", best(account.uid))
					.put("awardFlag", rank == 1 ? 1 : 0).put("awardInfo", rank == 1 ? "排行榜第一名奖励" : "");
		}
		if ("askRandomCode".equals(call)) {
			Account account = byWord(q.optString("accountWord"));
			if (account == null) {
				return error(1003, "no such account");
			}
			String code = digits(4);
			randomCodes.put(account.uid, code);
			return ok().put("randomCode", code);
		}
		if ("askAuthCode".equals(call)) {
			if (!q.optString("authenCode").equals(randomCodes.get(uin))) {
				return error(1005, "random code wrong");
			}
			authCodes.put(uin, digits(q.optInt("length", 6)));
			return ok();
		}
		if ("checkAuthCode".equals(call)) {
			return q.optString("authenCode").equals(authCodes.get(uin)) ? ok() : error(1006, "auth code wrong");
		}
		if ("makeOrder".equals(call)) {
			String orderId = q.optString("orderId");
			if (orderId.length() == 0 || !q.optString("price").matches("\\d+(\\.\\d+)?")) {
				return error(1001, "malformed order");
			}
			if (orders.containsKey(orderId)) {
				return ok().put("status", 4);
			}
			orders.put(orderId, q);
			return ok().put("status", 0);
		}
		if ("cardOrder".equals(call)) {
			if (q.optString("orderId").length() == 0 || !q.optString("cardType").matches("cm|cu|ct")
					|| q.optString("cardNumber").length() == 0 || q.optString("cardPassword").length() == 0) {
				return error(1001, "malformed card order");
			}
			orders.put(q.optString("orderId"), q);
			return Billing.paid ? ok() : error(2002, "card not charged");
		}
		Account account = byUid(uin);
		if ("changePwd".equals(call)) {
			account = accounts.get(q.optString("callee"));
			if (account == null || !account.uid.equals(q.optString("caller"))
					|| !account.password.equals(q.optString("oldPwd"))) {
				return error(1002, "account or password wrong");
			}
			account.password = q.optString("newPwd");
			return ok();
		}
		if ("uploadRecord".equals(call) || "changeUpload".equals(call)) {
			if (!uin.equals(sessions.get(q.optString("session")))) {
				return error(SESSION_INVALID, "session invalid");
			}
			String score = q.optString("uploadRecord".equals(call) ? "rankScore" : "rank");
			if (score.matches("\\d+") && Integer.parseInt(score) > best(uin)) {
				bestScores.put(uin, Integer.parseInt(score));
			}
			return ok().put("rank", rankOf(uin));
		}
		if (account == null) {
			return error(1003, "no such account");
		}
		if ("checkBind".equals(call)) {
			return ok().put("bindState", account.phone.length() == 0 ? 0 : 1).put("phoneNumber", account.phone);
		}
		if ("bindPhoneNumber".equals(call)) {
			if (!q.optString("authenCode").equals(authCodes.get(uin))) {
				return error(1006, "auth code wrong");
			}
			account.phone = q.optString("bindNum");
			return ok();
		}
		if ("changeBindPhone".equals(call)) {
			if (!account.phone.equals(q.optString("ori"))) {
				return error(1007, "bound phone does not match");
			}
			account.phone = q.optString("current");
			return ok();
		}
		return error(1000, "unknown call " + call);
	}

	private int best(String uid) {
		Integer best = bestScores.get(uid);
		return best == null ? 0 : best;
	}

	/** 1 for the best score held, 0 for a player with no record. */
	private int rankOf(String uid) {
		if (!bestScores.containsKey(uid)) {
			return 0;
		}
		int rank = 1;
		for (int score : bestScores.values()) {
			if (score > best(uid)) {
				rank++;
			}
		}
		return rank;
	}

	static JSONObject ok() throws JSONException {
		return new JSONObject().put("errorCode", 0);
	}

	static JSONObject error(int code, String message) throws JSONException {
		return new JSONObject().put("errorCode", code).put("errorMsg", message);
	}
}
