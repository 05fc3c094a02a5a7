/*
 * Reacts to connection-state broadcasts from the local broadcast manager on behalf of
 * WifiInfoFragment. Connecting to a new access point swaps in fresh network info, reloads the
 * stored scan, shows the content and posts UPDATE_ALL. Disconnecting or disabling clears the
 * network info and shows the no-wifi panel. Other states wait.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.os.Message;

import com.dornera.android.eznetscan.plus.notification.LocalBroadcastReceiver;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.NetworkInfo;

final class NetworkStateReceiver extends LocalBroadcastReceiver {

    NetworkStateReceiver(WifiInfoFragment wifiInfoFragment) {
        super();
        this.wifiInfoFragment = wifiInfoFragment;
    }

    private WifiInfoFragment wifiInfoFragment;

    @Override
    public void onConnectionStateChanged(ConnectionState state) {
        boolean update = false;

        // A null state changes nothing and posts no message.
        if (state != null) {
            switch (state) {
            case CONNECTED:
                // -----------------------------------------------

                NetworkInfo newNetwork = NetworkInfo.fromContext(wifiInfoFragment.getActivity());
                // Networks are compared by BSSID, so reconnecting to the same access point keeps
                // the current info and posts no refresh.
                if (wifiInfoFragment.networkInfo == null || !wifiInfoFragment.networkInfo.getBssid().equals(newNetwork.getBssid())) {
                    wifiInfoFragment.networkInfo = newNetwork;
                    // The profile is loaded only after networkInfo is replaced, because
                    // loadNetworkScan reads that field.
                    wifiInfoFragment.loadNetworkScan();

                    // ......................................
                    // network connected
                    // ......................................
                    wifiInfoFragment.setContentVisible(true);
                    update = true;

                }
                // -----------------------------------------------
                break;

            case DISABLED:
            case DISCONNECTED:
                // -----------------------------------------------
                // network disconnected
                // -----------------------------------------------
                wifiInfoFragment.networkInfo = null;
                // No update message is posted here; with networkInfo null, updateViews would only
                // hide the content again.
                wifiInfoFragment.setContentVisible(false);

                break;

            case ENABLED:
            case CONNECTING:
            default:
                // -----------------------------------------------
                // no-op, until it gets connected
                // -----------------------------------------------
                break;
            }
        }

        if (update) {
            // Filling the views is deferred to the handler, which calls updateViews.
            Message.obtain(wifiInfoFragment.handler, NetworkMessageHandler.UPDATE_ALL).sendToTarget();
        }
    }
}
