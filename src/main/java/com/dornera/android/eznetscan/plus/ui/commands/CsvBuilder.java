/*
 * Collects non-empty strings in a StringBuilder, each followed by a comma, so "a", null, "b" gives
 * "a,b,".
 */
package com.dornera.android.eznetscan.plus.ui.commands;

public final class CsvBuilder {
	private StringBuilder builder;

	public CsvBuilder() {
		builder = new StringBuilder();
	}

	public final StringBuilder getBuilder() {
		return this.builder;
	}

	public final void append(final String value) {
		if (value != null && !value.isEmpty()) {
			builder.append(value);
			builder.append(",");
		}
	}

} /** Class Ends */
