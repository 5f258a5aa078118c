/*
 * Response type built for reqType 21. It adds nothing to BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class ChangePasswordResponse extends BaseResponse {
}
