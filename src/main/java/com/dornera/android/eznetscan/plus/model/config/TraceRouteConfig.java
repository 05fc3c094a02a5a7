/*
 * Trace-route config entry; its package-private constructor lets ConfigEntry.forValues build it.
 */
package com.dornera.android.eznetscan.plus.model.config;

import android.content.ContentValues;

public final class TraceRouteConfig extends ConfigEntry
{
	TraceRouteConfig(final ContentValues values)
    {
        super(values);
    }
}
