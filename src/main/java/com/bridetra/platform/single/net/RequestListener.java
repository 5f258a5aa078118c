/*
 * The two onEvent overloads differ only by their first parameter type. State has no constants, so
 * only the Event overload can get a non-null value.
 */
package com.bridetra.platform.single.net;

import com.bridetra.platform.single.net.response.BaseResponse;

/**
 * 网络请求的回调；各方法都有空的默认实现，使用方只改写关心的部分。
 * HttpRequester 回调 onResponse/onTimeout/onEvent(Event)，RequestManager 回调 saveResponse/handleResult。
 */
public interface RequestListener {
	/** HttpRequester 上报的事件 */
	enum Event {
		NETWORK_ERROR
	}

	/** 请求状态（目前没有上报的状态） */
	enum State {
	}

	default void onTick(long requestId, long restTime, int reqType) {
	}

	default void onEvent(State state, int errorCode) {
	}

	default void saveResponse(int reqType, BaseResponse response, int requestId) {
	}

	/**
	 * From RequestManager, action is the request type, and code is the server errorCode, 408 for a
	 * timeout or -1 for a network or parse failure.
	 */
	default void handleResult(int action, int requestId, int code, String msg) {
	}

	default void onTimeout(int reqType, int postType, int timeout, String reason) {
	}

	default void onResponse(int reqType, BaseResponse response, int contentLength) {
	}

	default void onProgress(long total, long current, int reqType) {
	}

	default void onEvent(Event event, int reqType) {
	}
}
