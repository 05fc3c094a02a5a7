package com.dornera.android.eznetscan.plus.ui;

/**
 * Projection columns for discovered devices. Readers access the
 * columns by position, so the order must not change.
 */
interface DeviceColumns
{
	/**
	 * Append new columns after resource_type so that indexes 0 to 14 stay valid.
	 */
	final String PROJECTION[] = {
		"_id",					//	0
		"net_profile_id",		//	1
		"nbt_name",				//	2
		"ip",					//	3
		"mac",					//	4
		"nic_vendor_name",		//	5
		"is_disp_name_super",	//	6
		"display_name",			//	7
		"has_note",				//	8
		"is_deleted",			//	9
		"is_favourite",			//	10
		"is_monitored",			//	11
		"status",				//	12
		"is_my_device",			//	13
		"resource_type",		//	14
		
	};

}
