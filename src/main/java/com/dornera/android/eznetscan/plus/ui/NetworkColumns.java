/*
 * Lists the network-profile column names for a query, with _id first, which CursorAdapter
 * requires.
 */
package com.dornera.android.eznetscan.plus.ui;

interface NetworkColumns
{
	public static final String PROJECTION[] = new String[]
	{ "_id", 
		"bssid", 
		"display_name",
		"ssid", 
		"subnet", 
		"modified_date",
		"is_disp_name_super",
		"external_ip", 
		"active_host_count_live", 
		"discovered_host_count_live",
		"gateway_address" 
	};	
}
