/*
 * Holds the summary entries parsed from one ping run; a null or empty list means none were found.
 */
package com.dornera.android.net.ping;

import java.util.ArrayList;

/**
 * Entries parsed from the ping summary
 *
 */
public final class PingResult
{
	ArrayList entries;
	
	public final boolean hasEntries() {
		return this.entries != null && this.entries.size() > 0;
	}
	
	public final ArrayList getEntries() {
		return this.entries;
	}
}
