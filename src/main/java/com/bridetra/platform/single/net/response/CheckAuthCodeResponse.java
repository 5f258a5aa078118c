/*
 * Response type built for reqType 27. It adds nothing to BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class CheckAuthCodeResponse extends BaseResponse {
}
