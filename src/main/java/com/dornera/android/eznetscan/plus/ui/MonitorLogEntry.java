/*
 * Plain data for one log row; MonitorLogAdapter shows every field except timeMillis.
 */
package com.dornera.android.eznetscan.plus.ui;

public final class MonitorLogEntry {

	public String mac;

	public String vendor;

	public String ip;

	public String netbios;

	public String time;
	
	public boolean up;
	
	public long timeMillis;
	
}
