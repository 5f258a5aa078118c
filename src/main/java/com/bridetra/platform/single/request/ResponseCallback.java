/*
 * Callbacks that deliver a request's outcome, tagged with its operation state code.
 */
package com.bridetra.platform.single.request;

public interface ResponseCallback {
	void onComplete(int state);

	void onResult(int state, Object data);

	void onError(int state, int error, String msg);

	void onTimeout(int state);
}
