/*
 * Wraps one ContentValues row as a configuration entry and picks a typed subclass from its
 * "mimetype" value. forValues reads that value once and returns SnmpConfig, SmbConfig, PingConfig,
 * TcpScanConfig or TraceRouteConfig on an exact match, otherwise a plain ConfigEntry. getMimeType
 * reads the same key again from the held values.
 */
package com.dornera.android.eznetscan.plus.model.config;

import android.content.ContentValues;

public class ConfigEntry
{
	/**
	 * Held exactly as passed in; getValues hands back this same object, so any edit made through
	 * it also changes what getMimeType returns.
	 */
	private final ContentValues values;

    public ConfigEntry(final ContentValues values)
    {
        this.values = values;
    }

    /**
     * A known mime type gives its subclass over the values; a null or unknown mime type gives a
     * plain ConfigEntry. Null values throw.
     */
    public static ConfigEntry forValues(final ContentValues values)
    {
    	final String mimeType = values.getAsString("mimetype");
    	// Matching is exact and case-sensitive because equals is called on the constant, which
    	// also makes a null mime type fall through to the plain entry.
    	if("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp".equals(mimeType))
    	{
    		return new SnmpConfig(values);
    	}
    	else if("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb".equals(mimeType))
    	{
    		return new SmbConfig(values);
    	}
    	else if("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping".equals(mimeType))
    	{
    		return new PingConfig(values);
    	}
    	else if("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.tcp_scan".equals(mimeType))
    	{
    		return new TcpScanConfig(values);
    	}
    	else if("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.trace_rt".equals(mimeType))
    	{
    		return new TraceRouteConfig(values);
    	}
    	return new ConfigEntry(values);
    }

    public final ContentValues getValues()
    {
        return values;
    }

    public final String getMimeType()
    {
        return getValues().getAsString("mimetype");
    }
}
