package com.dornera.android.net;

/**
 * Receives the Wi-Fi connection state from a WifiConnectionReciever.
 */
public interface ConnectivityListener {

    void broadcastConnectivityState(ConnectionState state);
}
