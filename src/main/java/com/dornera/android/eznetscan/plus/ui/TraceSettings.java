package com.dornera.android.eznetscan.plus.ui;

/**
 * Holds traceroute configuration settings.
 */
final class TraceSettings {

    /**
     * Stores configuration settings value of maxHops.
     */
    public int maxHops;

    /**
     * Stores configuration settings value of timeout.
     */

    public int timeout;

    /**
     * Ignores the fragment. Both fields start at 0 until startCommand overwrites them from the
     * profile.
     */
    public TraceSettings(TracerouteResultFragment fragment) {
    }
}
