/*
 * Response type built for reqType 26. It adds nothing to BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class AskAuthCodeResponse extends BaseResponse {
}
