package com.dornera.android.net.ping;

import com.dornera.android.net.TaskParams;

/**
 * Used by Ping tool to get its parameters
 */
public final class PingOptions extends TaskParams
{
}
