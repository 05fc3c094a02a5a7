/*
 * Ping parameters read from the profile; fields left unset stay zero.
 */
package com.dornera.android.eznetscan.plus.ui;

final class PingSettings {

	public int count;

	public int interval;

	public int ttl;

}
