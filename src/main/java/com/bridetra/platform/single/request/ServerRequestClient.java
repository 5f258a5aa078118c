package com.bridetra.platform.single.request;

import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.DKRestartGameCallback;
import com.bridetra.platform.single.manager.PlatformManager;
import com.bridetra.platform.single.net.RequestListener;
import com.bridetra.platform.single.net.RequestManager;
import com.bridetra.platform.single.net.response.AskAuthCodeResponse;
import com.bridetra.platform.single.net.response.ChangePasswordResponse;
import com.bridetra.platform.single.net.response.ChangeUploadResponse;
import com.bridetra.platform.single.net.response.SwitchAccountResponse;
import com.bridetra.platform.single.protocol.RequestGenerator;
import com.bridetra.platform.single.store.UserStore;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PreferenceUtil;
import com.bridetra.platform.single.util.ResourceUtil;

import java.sql.Date;

public class ServerRequestClient implements RequestListener, ServerApi {
	private boolean debugEnabled = com.bridetra.platform.single.util.DebugConfig.DEBUG;
	private SparseArray<ResponseCallback> callbacks = new SparseArray<ResponseCallback>();
	private int requestId = 0;
	Logger logger = Logger.getLogger(ServerRequestClient.class.getName());

	private void removeCallback(int key) {
		callbacks.remove(key);
	}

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

	private void dispatchError(int key, int state, int errorCode, String msg) {
		ResponseCallback callback = callbacks.get(key);
		if (callback != null) {
			callback.onError(state, errorCode, msg);
		}
		removeCallback(key);
	}

	@Override
	public void onTick(long requestId, long restTime, int reqType) {

	}

	@Override
	public void onEvent(RequestListener.State state, int errorCode) {

	}

	@Override
	public void saveResponse(int reqType, com.bridetra.platform.single.net.response.BaseResponse reqRet,
			int requestId) {
		if (reqType == 23) {
			dispatchResult(requestId, ServerApiProvider.BIND_PHONE,
					(com.bridetra.platform.single.net.response.BindPhoneResponse) reqRet);
		} else if (reqType == 25) {
			dispatchResult(requestId, ServerApiProvider.CHANGE_BIND_PHONE,
					(com.bridetra.platform.single.net.response.ChangeBindPhoneResponse) reqRet);
		} else if (reqType == 21) {
			dispatchResult(requestId, ServerApiProvider.SWITCH_ACCOUNT,
					(ChangePasswordResponse) reqRet);
		} else if (reqType == 26) {
			dispatchResult(requestId, ServerApiProvider.ASK_AUTH_CODE,
					(AskAuthCodeResponse) reqRet);
		} else if (reqType == 27) {
			dispatchResult(requestId, ServerApiProvider.CHECK_AUTH_CODE,
					(com.bridetra.platform.single.net.response.CheckAuthCodeResponse) reqRet);
		} else if (reqType == 12) {
			dispatchResult(requestId, ServerApiProvider.UPLOAD_RECORD,
					(com.bridetra.platform.single.net.response.UploadRecordResponse) reqRet);
		} else if (reqType == 28) {
			dispatchResult(requestId, ServerApiProvider.ASK_RANDOM_CODE,
					(com.bridetra.platform.single.net.response.AskRandomCodeResponse) reqRet);
		} else if (reqType == 29) {
			dispatchResult(requestId, ServerApiProvider.CHECK_BIND,
					(com.bridetra.platform.single.net.response.CheckBindResponse) reqRet);
		} else if (reqType == 20) {
			dispatchResult(requestId, ServerApiProvider.CHANGE_UPLOAD,
					(ChangeUploadResponse) reqRet);
		} else if (reqType == 30) {
			SwitchAccountResponse result = (SwitchAccountResponse) reqRet;
			com.bridetra.platform.single.bean.UserAccount mUser = new com.bridetra.platform.single.bean.UserAccount();
			mUser.setUid(result.getUid());
			mUser.setUserName(result.getUserName());
			mUser.setPassword(result.getPassword());
			mUser.setNickName(result.getNickName());
			mUser.setPhoneNumber(result.getPhoneNumber());
			mUser.setSessionId(result.getSessionId());
			mUser.setBindState(result.getBindState());

			mUser.setAccountType(2);
			mUser.setLoginState(1);
			mUser.setLastLoginTime(new Date(Long.parseLong(result.getTimestamp())));

			UserStore uStore = UserStore.getInstance();
			uStore.saveUser(mUser);
			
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
			dispatchResult(requestId, ServerApiProvider.CODE_704, result);
		}
	}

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
		removeCallback(requestId);
	}

	@Override
	public void saveAccount(com.bridetra.platform.single.bean.UserAccount mUser) {
		UserStore uStore = UserStore.getInstance();
		uStore.saveUser(mUser);
	}

	@Override
	public void askRandomCode(String accountWord, ResponseCallback callback) {
		RequestGenerator mGenerator = RequestGenerator.getInstance();
		String url = mGenerator.buildAskRandomCode(accountWord);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/askRandomCode",
				28, url, this);
		putCallback(requestId, callback);
	}

	@Override
	public void askAuthCode(String uin, String authenCode, int length,
			ResponseCallback callback) {
		RequestGenerator mGenerator = RequestGenerator.getInstance();
		String url = mGenerator.buildAskAuthCode(uin, authenCode, length);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/askAuthCode",
				26, url, this);
		putCallback(requestId, callback);
	}

	@Override
	public void checkBind(String uin, String accountWord, ResponseCallback callback) {
		RequestGenerator mGenerator = RequestGenerator.getInstance();
		String url = mGenerator.buildCheckBind(uin, accountWord);
		requestId = RequestManager.getInstance().sendRequest(
				"http://gamesdk.example/standalone/checkBind",
				29, url, this);
		putCallback(requestId, callback);
	}

	@Override
	public void checkAuthCode(String uin, String accountWord, String authenCode,
			ResponseCallback callback) {
		RequestGenerator mGenerator = RequestGenerator.getInstance();
		String url = mGenerator.buildCheckAuthCode(uin, accountWord, authenCode);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/checkAuthCode",
				27, url, this);
		putCallback(requestId, callback);
	}

	@Override
	public void uploadRecord(String uin, String session, String appId,
			String cId, int ttl, String nickName, String level,
			String rankScore, ResponseCallback callback) {
		RequestGenerator mGenerator = RequestGenerator.getInstance();
		String url = mGenerator.buildUploadRecord(uin, session, appId, cId, ttl, nickName,
				level, rankScore);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/uploadRecord",
				12, url, this);
		putCallback(requestId, callback);
	}

	@Override
	public void changePassword(String caller, String callee, String oldPwd,
			String newPwd, ResponseCallback callback) {
		RequestGenerator mGenerator = RequestGenerator.getInstance();
		String url = mGenerator.buildChangePassword(caller, callee, oldPwd, newPwd);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/changePwd",
				21, url, this);
		putCallback(requestId, callback);

	}

	@Override
	public void changeUpload(String uin, String session, String appId,
			String cId, String productID, int ttl, String nickName,
			String level, String rank, ResponseCallback callback) {
		RequestGenerator mGenerator = RequestGenerator.getInstance();
		String url = mGenerator.buildChangeUpload(uin, session, appId, cId, productID,
				ttl, nickName, level, rank);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/changeUpload",
				20, url, this);
		putCallback(requestId, callback);
	}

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

	@Override
	public com.bridetra.platform.single.bean.UserAccount getAccount() {

		UserStore uStore = UserStore.getInstance();
		return uStore.getUser(2);

	}

	@Override
	public void switchAccount(String user, String password,
			ResponseCallback callback) {
		RequestGenerator pInstance = RequestGenerator.getInstance();
		String url = pInstance.buildSwitchAccount(user, password);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/switchAccount",
				30, url, this);
		putCallback(requestId, callback);
	}

	@Override
	public void bindPhoneNumber(String uin, String uniqueName, String bindNum,
			String authenCode, ResponseCallback callback) {
		RequestGenerator mGenerator = RequestGenerator.getInstance();
		String url = mGenerator.buildBindPhone(uin, uniqueName, bindNum, authenCode);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/bindPhoneNumber",
				23, url, this);
		putCallback(requestId, callback);

	}

	@Override
	public void changeBindPhone(String uin, String uniqueName, String ori,
			String current, ResponseCallback callback) {
		RequestGenerator mGenerator = RequestGenerator.getInstance();
		String url = mGenerator.buildChangeBindPhone(uin, uniqueName, ori, current);
		requestId = RequestManager.getInstance().sendRequest("http://gamesdk.example/standalone/changeBindPhone",
				25, url, this);
		putCallback(requestId, callback);
	}

}
