/*
 * Each request gets an id from a counter and a place in the pending set, and the id is returned at
 * once and passed back with its result. The first transport callback removes the id. A callback
 * whose id is already gone, because cancelRequest ran, is dropped.
 */
package com.bridetra.platform.single.net;

import com.bridetra.platform.single.net.response.BaseResponse;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 给每个请求编号并通过 HttpRequester 发送；主线程上把成功的应答交给 saveResponse，
 * 错误码、超时和网络错误交给 handleResult。已取消的请求不再回调。
 */
public class RequestManager {
	/**
	 * These sit in the same code argument of handleResult as server errorCode values.
	 */
	public static final int ERROR_TIMEOUT = 408;
	public static final int ERROR_NETWORK = -1;
	private static RequestManager instance;
	private final Set<Integer> pending = Collections.synchronizedSet(new HashSet<Integer>());
	private int lastRequestId = 0;

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public synchronized int sendRequest(String url, final int reqType, String body,
			final RequestListener listener) {
		// sendRequest is synchronized, so ids are unique and count up from 1.
		final int requestId = ++lastRequestId;
		pending.add(requestId);
		HttpRequester.getInstance().post(url, reqType, body, new RequestListener() {
			@Override
			public void onResponse(int type, BaseResponse response, int contentLength) {
				if (!pending.remove(requestId)) {
					return;
				}
				// errorCode 0 means success, and a response with no errorCode also reads as 0.
				if (response.getErrorCode() == 0) {
					listener.saveResponse(reqType, response, requestId);
				} else {
					listener.handleResult(reqType, requestId, response.getErrorCode(), response.getErrorMsg());
				}
			}

			@Override
			public void onTimeout(int type, int postType, int timeout, String reason) {
				if (pending.remove(requestId)) {
					listener.handleResult(reqType, requestId, ERROR_TIMEOUT, reason);
				}
			}

			@Override
			public void onEvent(RequestListener.Event event, int type) {
				if (pending.remove(requestId)) {
					listener.handleResult(reqType, requestId, ERROR_NETWORK, event.name());
				}
			}
		});
		return requestId;
	}

	public void cancelRequest(int requestId) {
		pending.remove(requestId);
	}
}
