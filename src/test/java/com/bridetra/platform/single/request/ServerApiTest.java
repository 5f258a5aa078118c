/*
 * Robolectric tests for the ServerApi that ServerApiProvider returns, run against the local
 * StandInServer. Each call gets an Answer that records the state, error and data of its callbacks,
 * and await blocks until exactly one has arrived. The tests cover login, phone binding, password
 * change, record upload and cancelAll. They also cover an invalid session, which must toast and
 * trigger the restart callback counted in restarts.
 */
package com.bridetra.platform.single.request;

import static org.junit.Assert.assertEquals;
import static testsupport.Ui.waitFor;

import android.app.Application;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.bean.UserAccount;
import com.bridetra.platform.single.manager.PlatformManager;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.SwitchAccountResponse;
import com.bridetra.platform.single.util.ConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
	private Application app;
	private ServerApi api;
	private int restarts;

	/** Records what a game's callback gets. */
	static class Answer implements ResponseCallback {
		/**
		 * Counts onResult and onError only; onComplete and onTimeout leave every field unchanged.
		 */
		int calls;
		int state;
		/**
		 * Stays 0 unless onError ran, which is why later tests read 0 as success.
		 */
		int error;
		Object data;

		@Override
		public void onComplete(int state) {
		}

		@Override
		public void onResult(int state, Object data) {
			this.state = state;
			this.data = data;
			calls++;
		}

		@Override
		public void onError(int state, int error, String msg) {
			this.state = state;
			this.error = error;
			calls++;
		}

		@Override
		public void onTimeout(int state) {
		}

		/**
		 * Valid only after onResult delivered a BaseResponse, since an error leaves data null.
		 */
		BaseResponse response() {
			return (BaseResponse) data;
		}
	}

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		DKPlatform.getInstance().init(app, null);
		PlatformManager.getInstance().setRestartGameCallback(() -> restarts++);
		api = ServerApiProvider.getApi();
	}

	/**
	 * Waits until exactly one callback has arrived, then returns the same Answer so calls can be
	 * chained.
	 */
	private static Answer await(Answer answer) throws Exception {
		waitFor(() -> answer.calls == 1);
		return answer;
	}

	private Answer login(String user, String password) throws Exception {
		Answer answer = new Answer();
		api.switchAccount(user, password, answer);
		return await(answer);
	}

	/**
	 * A first login stores the account. After a score of 1000000 is uploaded, a second login
	 * brings back the rank figures, which land in ConfigStore and in PlatformManager.awardInfo.
	 */
	@Test
	public void switchAccountStoresTheAccountAndItsRankFigures() throws Exception {
		Answer first = login("player1", "pass1");
		assertEquals(ServerApiProvider.CODE_704, first.state);
		SwitchAccountResponse response = (SwitchAccountResponse) first.data;
		UserAccount account = api.getAccount();
		assertEquals("player1", account.getUserName());
		assertEquals(response.getSessionId(), account.getSessionId());
		assertEquals(1, account.getLoginState());

		Answer upload = new Answer();
		api.uploadRecord(account.getUid(), account.getSessionId(), "app1", "c1", 60, "玩家一", "3", "1000000", upload);
		await(upload);
		login("player1", "pass1");
		ConfigStore settings = ConfigStore.getInstance(app);
		assertEquals(1, settings.getInt("flagAward"));
		assertEquals(1, settings.getInt("dk_competition_nonchess_rank_best_number"));
		assertEquals(1000000, settings.getInt("dk_competition_nonchess_bests_value"));
		assertEquals("排行榜第一名奖励", PlatformManager.awardInfo);
	}

	@Test
	public void wrongPasswordIsAnErrorAnswer() throws Exception {
		Answer answer = login("player1", "wrong");
		assertEquals(ServerApiProvider.CODE_704, answer.state);
		// A wrong password still answers with the login's state, carrying error 1002.
		assertEquals(1002, answer.error);
	}

	@Test
	public void phoneBindingCallsAnswerWithTheirStates() throws Exception {
		Answer random = new Answer();
		api.askRandomCode("player2", random);
		assertEquals(ServerApiProvider.ASK_RANDOM_CODE, await(random).state);

		Answer ask = new Answer();
		// The random code returned by the first call is passed into the second.
		api.askAuthCode("10002", random.response().getString("randomCode"), 6, ask);
		assertEquals(ServerApiProvider.ASK_AUTH_CODE, await(ask).state);
		// Reads the code StandInServer generated, since no real SMS carries it; its length matches
		// the 6 requested.
		String authCode = StandInServer.authCode("10002");
		assertEquals(6, authCode.length());

		Answer wrong = new Answer();
		api.checkAuthCode("10002", "player2", "x" + authCode, wrong);
		assertEquals(ServerApiProvider.CHECK_AUTH_CODE, await(wrong).state);
		assertEquals(1006, wrong.error);
		Answer right = new Answer();
		api.checkAuthCode("10002", "player2", authCode, right);
		assertEquals(ServerApiProvider.CHECK_AUTH_CODE, await(right).state);
		// error is still 0 here because onResult ran, which shows the correct code was accepted.
		assertEquals(0, right.error);

		Answer bind = new Answer();
		api.bindPhoneNumber("10002", "player2", "13800000000", authCode, bind);
		assertEquals(ServerApiProvider.BIND_PHONE, await(bind).state);
		Answer change = new Answer();
		api.changeBindPhone("10002", "player2", "13800000000", "13900000000", change);
		assertEquals(ServerApiProvider.CHANGE_BIND_PHONE, await(change).state);
		Answer check = new Answer();
		api.checkBind("10002", "player2", check);
		assertEquals(ServerApiProvider.CHECK_BIND, await(check).state);
		assertEquals("13900000000", check.response().getString("phoneNumber"));

		Answer mismatch = new Answer();
		// The bound number is now 13900000000, so giving 13800000000 as the old number no longer
		// matches and fails with 1007.
		api.changeBindPhone("10002", "player2", "13800000000", "13700000000", mismatch);
		assertEquals(1007, await(mismatch).error);
	}

	/**
	 * A wrong old password fails with 1002. The right one answers with SWITCH_ACCOUNT as its
	 * state, and afterwards only the new password logs in.
	 */
	@Test
	public void changePasswordNeedsTheOldOne() throws Exception {
		Answer wrong = new Answer();
		api.changePassword("10002", "player2", "not-it", "pass2b", wrong);
		assertEquals(1002, await(wrong).error);

		Answer right = new Answer();
		api.changePassword("10002", "player2", "pass2", "pass2b", right);
		assertEquals(ServerApiProvider.SWITCH_ACCOUNT, await(right).state);
		assertEquals(0, right.error);
		assertEquals(ServerApiProvider.CODE_704, login("player2", "pass2b").state);
		assertEquals(1002, login("player2", "pass2").error);
	}

	@Test
	public void recordsReachTheServer() throws Exception {
		login("player1", "pass1");
		UserAccount account = api.getAccount();
		Answer upload = new Answer();
		api.uploadRecord(account.getUid(), account.getSessionId(), "app1", "c1", 60, "玩家一", "2", "100", upload);
		assertEquals(ServerApiProvider.UPLOAD_RECORD, await(upload).state);
		// The answer carries the rank as a string.
		assertEquals("1", upload.response().getString("rank"));
		Answer change = new Answer();
		api.changeUpload(account.getUid(), account.getSessionId(), "app1", "c1", "p1", 60, "新昵称", "2", "100", change);
		assertEquals(ServerApiProvider.CHANGE_UPLOAD, await(change).state);
	}

	/**
	 * saveAccount makes the given account current. Two logins cancelled right after being sent
	 * must never call back or replace it, while a call made after cancelAll still gets its answer.
	 */
	@Test
	public void savedAccountStaysAndCancelAllDropsPendingCalls() throws Exception {
		UserAccount saved = new UserAccount();
		saved.setAccountType(2);
		saved.setUserName("kept");
		api.saveAccount(saved);
		assertEquals("kept", api.getAccount().getUserName());

		Answer first = new Answer();
		Answer second = new Answer();
		api.switchAccount("player1", "pass1", first);
		api.switchAccount("player1", "pass1", second);
		api.cancelAll();
		Answer after = new Answer();
		api.askRandomCode("player2", after);
		await(after);
		// Gives any answer for the cancelled calls time to arrive before they are counted.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(0, first.calls + second.calls);
		assertEquals("kept", api.getAccount().getUserName());
	}

	/**
	 * An invalid session is handled inside the API: the toast shows and the restart runs, but the
	 * game's callback gets nothing.
	 */
	@Test
	public void invalidSessionToastsAndRestartsTheGame() throws Exception {
		Answer answer = new Answer();
		api.uploadRecord("10001", "not-a-session", "app1", "c1", 60, "玩家一", "1", "5", answer);
		waitFor(() -> restarts == 1);
		assertEquals("登录已失效，请重新进入游戏", ShadowToast.getTextOfLatestToast());
		assertEquals(0, answer.calls);
	}
}
