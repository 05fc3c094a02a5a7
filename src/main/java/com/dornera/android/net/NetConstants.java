package com.dornera.android.net;

/**
 * Constants shared by the network classes.
 */
public final class NetConstants {

    /** The BSSID (and ARP hardware address) reported while nothing is associated. */
    public static final String emptyBssid = "00:00:00:00:00:00";

    private NetConstants() {
    }
}
