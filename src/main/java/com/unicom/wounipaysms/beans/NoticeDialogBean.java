/*
 * Plain holder; NoticeDialog reads isSuccess and subject from it to choose and fill its message.
 */
package com.unicom.wounipaysms.beans;

public class NoticeDialogBean {
	private boolean isSuccess;
	private int payIndex;
	private String subject;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setPayIndex(int payIndex) {
		this.payIndex = payIndex;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
