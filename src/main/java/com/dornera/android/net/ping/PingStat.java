package com.dornera.android.net.ping;

/**
 * Kinds of ping statistics
 *
 */
public enum PingStat
{
	/**
	 * The order here differs from the order of entries, which is sent, received, loss, min, avg,
	 * max, deviation.
	 */
	MIN_PING,
	MAX_PING,
	AVG_PING,
	DEV_PING,
	PCK_SENT,
	PCK_RCVD,
	PCK_LOSS,
}
