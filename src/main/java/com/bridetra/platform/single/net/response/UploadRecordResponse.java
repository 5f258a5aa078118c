/*
 * Response type built for reqType 12. It adds nothing to BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class UploadRecordResponse extends BaseResponse {
}
