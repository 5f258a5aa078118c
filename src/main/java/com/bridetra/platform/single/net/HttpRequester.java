/*
 * Each call to post starts its own new thread. The in-flight counter goes up before the thread
 * starts and down before the callback is posted. So isBusy can already be false while a callback
 * still waits on the main looper.
 */
package com.bridetra.platform.single.net;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.single.net.response.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在后台线程以 POST 发送 JSON 请求，并在主线程回调：应答按请求类型解析后交给 onResponse，
 * 超时交给 onTimeout，其他网络错误交给 onEvent(NETWORK_ERROR)。listener 可以为 null。
 */
public class HttpRequester {
	/**
	 * 10 seconds, used for both the connect and read timeouts and reported to onTimeout.
	 */
	private static final int TIMEOUT = 10000;
	/**
	 * Passed as the postType argument of onTimeout.
	 */
	private static final int POST = 1;
	private static HttpRequester instance;
	private final AtomicInteger inFlight = new AtomicInteger();

	public static synchronized HttpRequester getInstance() {
		if (instance == null) {
			instance = new HttpRequester();
		}
		return instance;
	}

	public void post(final String url, final int reqType, final String postData,
			final RequestListener listener) {
		inFlight.incrementAndGet();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable callback;
				try {
					byte[] answer = send(url, postData);
					// The body is decoded as UTF-8 and parsed by reqType. Invalid JSON throws and
					// is reported as NETWORK_ERROR rather than onResponse.
					final BaseResponse response = BaseResponse.parse(reqType, new String(answer, "UTF-8"));
					// contentLength is the raw byte count, not the character count.
					final int length = answer.length;
					callback = new Runnable() {
						@Override
						public void run() {
							listener.onResponse(reqType, response, length);
						}
					};
				} catch (final SocketTimeoutException e) {
					// Caught before Exception so that timeouts get their own callback.
					callback = new Runnable() {
						@Override
						public void run() {
							listener.onTimeout(reqType, POST, TIMEOUT, e.getMessage());
						}
					};
				} catch (Exception e) {
					callback = new Runnable() {
						@Override
						public void run() {
							listener.onEvent(RequestListener.Event.NETWORK_ERROR, reqType);
						}
					};
				}
				inFlight.decrementAndGet();
				// With a null listener the request still runs and only the callback is dropped.
				if (listener != null) {
					new Handler(Looper.getMainLooper()).post(callback);
				}
			}
		}).start();
	}

	/** 还有请求没有得到应答 */
	public boolean isBusy() {
		return inFlight.get() > 0;
	}

	private static byte[] send(String url, String postData) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(postData.getBytes("UTF-8"));
		out.close();
		// getInputStream throws for HTTP error statuses such as 404 or 500, which become
		// NETWORK_ERROR without the error body being read.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1;) {
			buffer.write(buf, 0, n);
		}
		in.close();
		return buffer.toByteArray();
	}
}
