/*
 * Named constants that each carry either an int or a String value, read through getIntValue or
 * getStringValue depending on which constructor built the constant.
 */
package com.dornera.android.eznetscan.plus.common;

public enum AppConstant {

	DEFAULT_CIDR(-2),
	DEFAULT_NOTIFICATION_ID(100),
	MAX_PORT_NUMBER(1024),
	PACKAGE_ANDROID_MARKET("com.android.vending"),
	REGEX_SQUARE_BRACKET_VALUE("\\[(.*?)\\]"),
	INVALID(""),
	CONFIG_INTENT_REQUEST_CODE(1000),
	PATTERN_DECIMAL_FORMAT_WITH_TWO_PRECISON("0.00");
	
	/**
	 * Each constant sets only one of these two fields, so the other keeps its Java default. For
	 * example, INVALID.getIntValue() returns 0 and DEFAULT_CIDR.getStringValue() returns null.
	 */
	private String stringValue;
	private int intValue;
	
	private AppConstant(int intValue) {
		this.intValue = intValue;
	}
	
	private AppConstant(String stringValue) {
		this.stringValue = stringValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public int getIntValue() {
		return intValue;
	}
}
