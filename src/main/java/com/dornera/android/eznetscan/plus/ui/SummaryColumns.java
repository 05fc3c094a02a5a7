/*
 * Column names for the live active and discovered host counts.
 */
package com.dornera.android.eznetscan.plus.ui;

interface SummaryColumns
{
	final String PROJECTION[] =
	{
		"active_host_count_live",
		"discovered_host_count_live"
	};
}
