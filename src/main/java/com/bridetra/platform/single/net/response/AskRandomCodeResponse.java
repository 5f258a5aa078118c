/*
 * Response type built for reqType 28. It adds nothing to BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class AskRandomCodeResponse extends BaseResponse {
}
