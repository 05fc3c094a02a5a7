/*
 * Holds the literal delimiter strings used when joining or splitting text, each returned unchanged
 * by getSeparator.
 */
package com.dornera.android.eznetscan.plus.common;

public enum Separator {
	
	DOT_SEPARATOR("."),
	FILE_PATH_SEPARATOR("/"), 
	COMMA_SEPARATOR(","),
	MAIL_LINE_SEPARATOR("========================================="),
	HYPHEN_SEPARATOR("-");
	
	private String separator;
	
	private Separator(String separator) {
		this.separator = separator;
	}

	public String getSeparator() {
		return separator;
	}
}
