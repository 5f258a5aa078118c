/*
 * Parses a response body into a subclass chosen by request type, so callers can cast it, for
 * example reqType 3 to MakeOrderResponse. Every getter reads the stored JSONObject through opt
 * methods, so a missing key gives 0 or an empty string instead of throwing.
 */
package com.bridetra.platform.single.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器的 JSON 应答：errorCode 为 0 表示成功，errorMsg 为错误说明，其余字段由各请求类型定义
 */
public class BaseResponse {
	protected JSONObject json;

	/** 按请求类型生成对应的应答对象 */
	public static BaseResponse parse(int reqType, String text) throws JSONException {
		BaseResponse response;
		switch (reqType) {
		case 3:
			response = new MakeOrderResponse();
			break;
		case 12:
			response = new UploadRecordResponse();
			break;
		case 20:
			response = new ChangeUploadResponse();
			break;
		case 21:
			response = new ChangePasswordResponse();
			break;
		case 23:
			response = new BindPhoneResponse();
			break;
		case 25:
			response = new ChangeBindPhoneResponse();
			break;
		case 26:
			response = new AskAuthCodeResponse();
			break;
		case 27:
			response = new CheckAuthCodeResponse();
			break;
		case 28:
			response = new AskRandomCodeResponse();
			break;
		case 29:
			response = new CheckBindResponse();
			break;
		case 30:
			response = new SwitchAccountResponse();
			break;
		// Unlisted request types still parse, as a plain BaseResponse.
		default:
			response = new BaseResponse();
			break;
		}
		// Invalid JSON throws here, after the subclass has been chosen.
		response.json = new JSONObject(text);
		return response;
	}

	public int getErrorCode() {
		return json.optInt("errorCode");
	}

	public String getErrorMsg() {
		return json.optString("errorMsg");
	}

	/** 应答中的某个字段，没有时为空串 */
	public String getString(String key) {
		return json.optString(key);
	}
}
