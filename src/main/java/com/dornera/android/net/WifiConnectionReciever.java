package com.dornera.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Turns the system's Wi-Fi state and Wi-Fi network broadcasts into a ConnectionState for its
 * listener.
 */
public final class WifiConnectionReciever extends BroadcastReceiver {

    private ConnectivityListener listener;

    /**
     * Registers for the Wi-Fi broadcasts. The sticky broadcasts are delivered at once, so the
     * listener learns the current state.
     *
     * @return the sticky intent registerReceiver returns, or null
     */
    public Intent register(Context context, ConnectivityListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
        this.listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectionState state = toConnectionState(intent);
        if (state != null && listener != null) {
            listener.broadcastConnectivityState(state);
        }
    }

    /**
     * Wi-Fi enabled/disabled gives ENABLED/DISABLED; the Wi-Fi network's connecting, connected
     * and disconnected give CONNECTING, CONNECTED and DISCONNECTED. Other events give null.
     */
    static ConnectionState toConnectionState(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
            case WifiManager.WIFI_STATE_ENABLED:
                return ConnectionState.ENABLED;
            case WifiManager.WIFI_STATE_DISABLED:
                return ConnectionState.DISABLED;
            default:
                return null;
            }
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            android.net.NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return null;
            }
            switch (info.getState()) {
            case CONNECTING:
                return ConnectionState.CONNECTING;
            case CONNECTED:
                return ConnectionState.CONNECTED;
            case DISCONNECTED:
                return ConnectionState.DISCONNECTED;
            default:
                return null;
            }
        }
        return null;
    }
}
