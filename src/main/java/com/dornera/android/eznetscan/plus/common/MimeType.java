/*
 * Maps each constant to the MIME type string returned by getMimeType.
 */
package com.dornera.android.eznetscan.plus.common;

public enum MimeType {

	MIME_TYPE_PLAIN_TEXT("text/plain"), 
	MIME_TYPE_TEXT_CSV("text/csv"), 
	MIME_TYPE_TEXT_MAIL("mail/text");
	
	private String mimeType;
	
	private MimeType(String type) {
		this.mimeType = type;
	}

	public String getMimeType() {
		return mimeType;
	}
}
