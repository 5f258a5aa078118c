/*
 * Response type built for reqType 29. It adds nothing to BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class CheckBindResponse extends BaseResponse {
}
