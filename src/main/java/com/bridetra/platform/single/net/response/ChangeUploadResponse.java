/*
 * Response type built for reqType 20. It adds nothing to BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class ChangeUploadResponse extends BaseResponse {
}
