/*
 * Caches the four text views of one reply row for reuse.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.widget.TextView;

final class PingReplyHolder {

	TextView replyFrom;

	TextView ttl;

	TextView rtt;

	TextView icmpSeq;
	
}
