/*
 * Response type built for reqType 23. It adds nothing to BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class BindPhoneResponse extends BaseResponse {
}
