package com.dornera.android.net;

/**
 * Wi-Fi connection state, sent to the screens as the "state" extra of the local
 * connectivity_state_changed broadcast.
 */
public enum ConnectionState {
    ENABLED,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    DISABLED
}
