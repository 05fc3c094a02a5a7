/*
 * TCP-scan config entry; its package-private constructor lets ConfigEntry.forValues build it.
 */
package com.dornera.android.eznetscan.plus.model.config;

import android.content.ContentValues;

public final class TcpScanConfig extends ConfigEntry
{
	TcpScanConfig(final ContentValues values)
    {
        super(values);
    }
}
