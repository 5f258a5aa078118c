/*
 * Response type built for reqType 25. It adds nothing to BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class ChangeBindPhoneResponse extends BaseResponse {
}
