/*
 * Sends account and record requests through RequestManager and routes the asynchronous replies
 * back to each caller's ResponseCallback. Every request method builds the post body with
 * RequestGenerator, sends it with a numeric request type and this object as listener, then stores
 * the callback under the id RequestManager returns. saveResponse and handleResult later look that
 * id up, map the request type to a ServerApiProvider state code, call onResult or onError, and
 * drop the entry. A switchAccount reply also persists the account and ranking fields before
 * dispatch. A 1004 error on any type but 29 shows a session message and asks for a game restart
 * instead of reporting the error.
 */
package com.bridetra.platform.single.request;

import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.bean.UserAccount;
import com.bridetra.platform.single.callback.DKRestartGameCallback;
import com.bridetra.platform.single.manager.PlatformManager;
import com.bridetra.platform.single.net.RequestListener;
import com.bridetra.platform.single.net.RequestManager;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.SwitchAccountResponse;
import com.bridetra.platform.single.protocol.RequestGenerator;
import com.bridetra.platform.single.store.UserStore;
import com.bridetra.platform.single.util.DebugConfig;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PreferenceUtil;
import com.bridetra.platform.single.util.ResourceUtil;

import java.sql.Date;

public class ServerRequestClient implements RequestListener, ServerApi {
	/**
	 * Read once when the client is built from DebugConfig.DEBUG; it only gates log().
	 */
	private boolean debugEnabled = DebugConfig.DEBUG;
	/**
	 * Pending callbacks keyed by request id; an entry lives from send until its reply is
	 * dispatched or cancelAll clears the map.
	 */
	private SparseArray<ResponseCallback> callbacks = new SparseArray<ResponseCallback>();
	/**
	 * Holds only the id of the most recent send and is overwritten by every request, so the
	 * callbacks map, not this field, tracks what is pending.
	 */
	private int requestId = 0;
	Logger logger = Logger.getLogger(ServerRequestClient.class.getName());

	private void removeCallback(int key) {
		callbacks.remove(key);
	}

	/**
	 * Notifies the callback registered for key, if there is one, then removes the entry, so a
	 * second reply for the same id reaches nobody.
	 */
	private void dispatchResult(int key, int state, Object data) {
		ResponseCallback callback = callbacks.get(key);
		if (callback != null) {
			callback.onResult(state, data);
		}
		removeCallback(key);
	}

	private void putCallback(int key, ResponseCallback callback) {
		callbacks.put(key, callback);
	}

	private void log(String msg) {
		if (debugEnabled) {
			Log.d("devlog", msg);
		}
	}

	/**
	 * Same look-up, notify, remove order as dispatchResult, but reports a failure through onError.
	 */
	private void dispatchError(int key, int state, int errorCode, String msg) {
		ResponseCallback callback = callbacks.get(key);
		if (callback != null) {
			callback.onError(state, errorCode, msg);
		}
		removeCallback(key);
	}

	/**
	 * Progress ticks and state events are ignored; only saveResponse and handleResult drive
	 * callbacks.
	 */
	@Override
	public void onTick(long requestId, long restTime, int reqType) {

	}

	@Override
	public void onEvent(RequestListener.State state, int errorCode) {

	}

	/**
	 * Maps the request type each public method sent to its state code. For example, a type 23
	 * reply from bindPhoneNumber reaches onResult with BIND_PHONE (725). Any other type is
	 * ignored, and its callback stays registered.
	 */
	@Override
	public void saveResponse(int reqType, BaseResponse reqRet, int requestId) {
		if (reqType == 23) {
			dispatchResult(requestId, ServerApiProvider.BIND_PHONE, reqRet);
		} else if (reqType == 25) {
			dispatchResult(requestId, ServerApiProvider.CHANGE_BIND_PHONE, reqRet);
		} else if (reqType == 21) {
			dispatchResult(requestId, ServerApiProvider.SWITCH_ACCOUNT, reqRet);
		} else if (reqType == 26) {
			dispatchResult(requestId, ServerApiProvider.ASK_AUTH_CODE, reqRet);
		} else if (reqType == 27) {
			dispatchResult(requestId, ServerApiProvider.CHECK_AUTH_CODE, reqRet);
		} else if (reqType == 12) {
			dispatchResult(requestId, ServerApiProvider.UPLOAD_RECORD, reqRet);
		} else if (reqType == 28) {
			dispatchResult(requestId, ServerApiProvider.ASK_RANDOM_CODE, reqRet);
		} else if (reqType == 29) {
			dispatchResult(requestId, ServerApiProvider.CHECK_BIND, reqRet);
		} else if (reqType == 20) {
			dispatchResult(requestId, ServerApiProvider.CHANGE_UPLOAD, reqRet);
		} else if (reqType == 30) {
			// Type 30 is switchAccount; the unchecked cast means this type must deliver a
			// SwitchAccountResponse, or a ClassCastException is thrown before any callback runs.
			SwitchAccountResponse result = (SwitchAccountResponse) reqRet;
			UserAccount user = new UserAccount();
			user.setUid(result.getUid());
			user.setUserName(result.getUserName());
			user.setPassword(result.getPassword());
			user.setNickName(result.getNickName());
			user.setPhoneNumber(result.getPhoneNumber());
			user.setSessionId(result.getSessionId());
			user.setBindState(result.getBindState());

			// Account type 2 is the type getAccount reads back, so this account replaces what
			// getAccount returns.
			user.setAccountType(2);
			user.setLoginState(1);
			// The timestamp string is parsed as epoch milliseconds; a non-numeric value throws
			// NumberFormatException before the user is saved or the callback is told.
			user.setLastLoginTime(new Date(Long.parseLong(result.getTimestamp())));

			// The user is saved before dispatch, so onResult can already read the new account
			// through getAccount.
			UserStore.getInstance().saveUser(user);
			
			// Award info is copied into PlatformManager only when the flag is 1, but the flag is
			// stored in preferences whatever its value.
			int awardStatus = result.getAwardFlag();
			if (1 == awardStatus) {
				PlatformManager.awardInfo = result.getAwardInfo();
			}

			PreferenceUtil uPref = PreferenceUtil.getInstance(DKPlatform.getInstance()
					.getApplicationContext());
			uPref.put("dk_competition_nonchess_rank_best_number", result.getRankBestNumber());
			uPref.put("dk_competition_nonchess_bests_value", result.getBestsValue());
			uPref.put("flagAward", awardStatus);
			log("存储上次排名和最好成绩字段");
			log("rankNum == " + result.getRankBestNumber() + ", bests == " + result.getBestsValue());
			// The callback gets the full SwitchAccountResponse, not the built UserAccount, under
			// CODE_704.
			dispatchResult(requestId, ServerApiProvider.CODE_704, result);
		}
	}

	/**
	 * Error path keyed by the same request types as saveResponse. For example, action 26 with code
	 * 500 calls onError(ASK_AUTH_CODE, 500, msg). Code 1004 never reaches the callback; instead a
	 * session-invalid toast is shown and the restart callback, if set, is invoked.
	 */
	@Override
	public void handleResult(int action, int requestId, int code, String msg) {
		switch (action) {
		case 28:
			if (1004 == code) {
				String sessionInfo = ResourceUtil.getString(
						DKPlatform.getInstance().getApplicationContext(), "dk_session_invalid");
				Toast.makeText(DKPlatform.getInstance().getApplicationContext(),
						sessionInfo, Toast.LENGTH_SHORT).show();
				DKRestartGameCallback callback = PlatformManager.getInstance().getRestartGameCallback();
				if (callback != null) {
					callback.onRestartGame();
				}
			} else {
				dispatchError(requestId, ServerApiProvider.ASK_RANDOM_CODE,
						code, msg);
			}
			break;

		case 23:
			if (1004 == code) {
				String sessionInfo = ResourceUtil.getString(
						DKPlatform.getInstance().getApplicationContext(), "dk_session_invalid");
				Toast.makeText(DKPlatform.getInstance().getApplicationContext(),
						sessionInfo, Toast.LENGTH_SHORT).show();
				DKRestartGameCallback callback = PlatformManager.getInstance().getRestartGameCallback();
				if (callback != null) {
					callback.onRestartGame();
				}
			} else {
				dispatchError(requestId, ServerApiProvider.BIND_PHONE,
						code, msg);
			}
			break;

		case 25:
			if (1004 == code) {
				String sessionInfo = ResourceUtil.getString(
						DKPlatform.getInstance().getApplicationContext(), "dk_session_invalid");
				Toast.makeText(DKPlatform.getInstance().getApplicationContext(),
						sessionInfo, Toast.LENGTH_SHORT).show();
				DKRestartGameCallback callback = PlatformManager.getInstance().getRestartGameCallback();
				if (callback != null) {
					callback.onRestartGame();
				}
			} else {
				dispatchError(requestId, ServerApiProvider.CHANGE_BIND_PHONE,
						code, msg);
			}
			break;

		case 21:
			if (1004 == code) {
				String sessionInfo = ResourceUtil.getString(
						DKPlatform.getInstance().getApplicationContext(), "dk_session_invalid");
				Toast.makeText(DKPlatform.getInstance().getApplicationContext(),
						sessionInfo, Toast.LENGTH_SHORT).show();
				DKRestartGameCallback callback = PlatformManager.getInstance().getRestartGameCallback();
				if (callback != null) {
					callback.onRestartGame();
				}
			} else {
				dispatchError(requestId, ServerApiProvider.SWITCH_ACCOUNT,
						code, msg);
			}
			break;
		case 26:
			if (1004 == code) {
				String sessionInfo = ResourceUtil.getString(
						DKPlatform.getInstance().getApplicationContext(), "dk_session_invalid");
				Toast.makeText(DKPlatform.getInstance().getApplicationContext(),
						sessionInfo, Toast.LENGTH_SHORT).show();
				DKRestartGameCallback callback = PlatformManager.getInstance().getRestartGameCallback();
				if (callback != null) {
					callback.onRestartGame();
				}
			} else {
				dispatchError(requestId, ServerApiProvider.ASK_AUTH_CODE,
						code, msg);
			}
			break;

		case 27:
			if (1004 == code) {
				String sessionInfo = ResourceUtil.getString(
						DKPlatform.getInstance().getApplicationContext(), "dk_session_invalid");
				Toast.makeText(DKPlatform.getInstance().getApplicationContext(),
						sessionInfo, Toast.LENGTH_SHORT).show();
				DKRestartGameCallback callback = PlatformManager.getInstance().getRestartGameCallback();
				if (callback != null) {
					callback.onRestartGame();
				}
			} else {
				dispatchError(requestId, ServerApiProvider.CHECK_AUTH_CODE,
						code, msg);
			}
			break;
		case 12:
			if (1004 == code) {
				String sessionInfo = ResourceUtil.getString(
						DKPlatform.getInstance().getApplicationContext(), "dk_session_invalid");
				Toast.makeText(DKPlatform.getInstance().getApplicationContext(),
						sessionInfo, Toast.LENGTH_SHORT).show();
				DKRestartGameCallback callback = PlatformManager.getInstance().getRestartGameCallback();
				if (callback != null) {
					callback.onRestartGame();
				}
			} else {
				dispatchError(requestId, ServerApiProvider.UPLOAD_RECORD,
						code, msg);
			}
			break;

		// Type 29 has no 1004 branch, so every error for checkBind, 1004 included, goes to
		// onError.
		case 29:
			dispatchError(requestId, ServerApiProvider.CHECK_BIND, code,
					msg);
			break;

		case 20:
			if (1004 == code) {
				String sessionInfo = ResourceUtil.getString(
						DKPlatform.getInstance().getApplicationContext(), "dk_session_invalid");
				Toast.makeText(DKPlatform.getInstance().getApplicationContext(),
						sessionInfo, Toast.LENGTH_SHORT).show();
				DKRestartGameCallback callback = PlatformManager.getInstance().getRestartGameCallback();
				if (callback != null) {
					callback.onRestartGame();
				}
			} else {
				dispatchError(requestId, ServerApiProvider.CHANGE_UPLOAD,
						code, msg);
			}
			break;

		case 30:
			if (1004 == code) {
				String sessionInfo = ResourceUtil.getString(
						DKPlatform.getInstance().getApplicationContext(), "dk_session_invalid");
				Toast.makeText(DKPlatform.getInstance().getApplicationContext(),
						sessionInfo, Toast.LENGTH_SHORT).show();
				DKRestartGameCallback callback = PlatformManager.getInstance().getRestartGameCallback();
				if (callback != null) {
					callback.onRestartGame();
				}
			} else {
				dispatchError(requestId, ServerApiProvider.CODE_704,
						code, msg);
			}
			break;
		}
		// Removal runs after every case, so the 1004 path and unknown action values also release
		// the callback.
		removeCallback(requestId);
	}

	@Override
	public void saveAccount(UserAccount user) {
		UserStore.getInstance().saveUser(user);
	}

	/**
	 * The type 28 passed with the request is what saveResponse and handleResult switch on; the
	 * callback is stored under the returned id.
	 */
	@Override
	public void askRandomCode(String accountWord, ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildAskRandomCode(accountWord);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/askRandomCode",
				28, postData, this);
		putCallback(requestId, callback);
	}

	/**
	 * Type 26; results and errors arrive tagged ASK_AUTH_CODE.
	 */
	@Override
	public void askAuthCode(String uin, String authenCode, int length,
			ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildAskAuthCode(uin, authenCode, length);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/askAuthCode",
				26, postData, this);
		putCallback(requestId, callback);
	}

	/**
	 * Type 29; errors always reach the callback because handleResult has no session check for this
	 * type.
	 */
	@Override
	public void checkBind(String uin, String accountWord, ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildCheckBind(uin, accountWord);
		requestId = RequestManager.getInstance().sendRequest(
				"http://gamesdk.example/standalone/checkBind",
				29, postData, this);
		putCallback(requestId, callback);
	}

	/**
	 * Type 27; outcomes arrive tagged CHECK_AUTH_CODE.
	 */
	@Override
	public void checkAuthCode(String uin, String accountWord, String authenCode,
			ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildCheckAuthCode(uin, accountWord, authenCode);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/checkAuthCode",
				27, postData, this);
		putCallback(requestId, callback);
	}

	/**
	 * Type 12; outcomes arrive tagged UPLOAD_RECORD.
	 */
	@Override
	public void uploadRecord(String uin, String session, String appId,
			String cId, int ttl, String nickName, String level,
			String rankScore, ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildUploadRecord(uin, session, appId, cId, ttl, nickName,
				level, rankScore);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/uploadRecord",
				12, postData, this);
		putCallback(requestId, callback);
	}

	/**
	 * Sent as type 21, so results and errors arrive tagged SWITCH_ACCOUNT (705), not CHANGE_PWD.
	 */
	@Override
	public void changePassword(String caller, String callee, String oldPwd,
			String newPwd, ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildChangePassword(caller, callee, oldPwd, newPwd);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/changePwd",
				21, postData, this);
		putCallback(requestId, callback);

	}

	/**
	 * Type 20; outcomes arrive tagged CHANGE_UPLOAD.
	 */
	@Override
	public void changeUpload(String uin, String session, String appId,
			String cId, String productID, int ttl, String nickName,
			String level, String rank, ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildChangeUpload(uin, session, appId, cId, productID,
				ttl, nickName, level, rank);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/changeUpload",
				20, postData, this);
		putCallback(requestId, callback);
	}

	/**
	 * Asks RequestManager to cancel each pending id, reading keys before the map is cleared. Any
	 * late reply then finds no callback, and the dispatch only removes a missing entry.
	 */
	@Override
	public void cancelAll() {
		if (callbacks == null || callbacks.size() == 0) {
			return;
		}
		int size = callbacks.size();
		for (int i = 0; i < size; i++) {
			int requestId = callbacks.keyAt(i);
			RequestManager.getInstance().cancelRequest(requestId);
		}
		callbacks.clear();
	}

	/**
	 * Reads the stored account of type 2, the type saveResponse assigns after a switchAccount
	 * reply.
	 */
	@Override
	public UserAccount getAccount() {
		return UserStore.getInstance().getUser(2);
	}

	/**
	 * Type 30; success goes through saveResponse's account-saving branch and arrives tagged
	 * CODE_704.
	 */
	@Override
	public void switchAccount(String user, String password,
			ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildSwitchAccount(user, password);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/switchAccount",
				30, postData, this);
		putCallback(requestId, callback);
	}

	/**
	 * Type 23; outcomes arrive tagged BIND_PHONE.
	 */
	@Override
	public void bindPhoneNumber(String uin, String uniqueName, String bindNum,
			String authenCode, ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildBindPhone(uin, uniqueName, bindNum, authenCode);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/bindPhoneNumber",
				23, postData, this);
		putCallback(requestId, callback);

	}

	/**
	 * Type 25; outcomes arrive tagged CHANGE_BIND_PHONE.
	 */
	@Override
	public void changeBindPhone(String uin, String uniqueName, String ori,
			String current, ResponseCallback callback) {
		String postData = RequestGenerator.getInstance().buildChangeBindPhone(uin, uniqueName, ori, current);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/changeBindPhone",
				25, postData, this);
		putCallback(requestId, callback);
	}

}
