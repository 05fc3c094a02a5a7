/*
 * Receives system Wi-Fi signal and state broadcasts while WifiInfoFragment is between onStart and
 * onStop. A new RSSI is written into the fragment's field, its signal text and its icon; a
 * disabling or disabled Wi-Fi state blanks the signal text.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.dornera.android.eznetscan.plus.R;

final class WifiSignalReceiver extends BroadcastReceiver {

    private WifiInfoFragment wifiInfoFragment;

    WifiSignalReceiver(WifiInfoFragment wifiInfoFragment) {
        super();
        this.wifiInfoFragment = wifiInfoFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            if (WifiManager.RSSI_CHANGED_ACTION.equalsIgnoreCase(action)) {
                // A missing extra gives 0 dBm.
                wifiInfoFragment.rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);

                wifiInfoFragment.signalStrengthView.setText(wifiInfoFragment.rssi + " " + wifiInfoFragment.getString(R.string.unit_dbm));
                // The icon bucket comes from the same RSSI shown in the text.
                wifiInfoFragment.updateSignalIcon(wifiInfoFragment.rssi);
            }

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equalsIgnoreCase(action)) {
                // -1 when the extra is absent, which falls to default and changes nothing.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                // Only the text is blanked; the icon keeps its last level until
                // setContentVisible(false) runs.
                switch (state) {
                case WifiManager.WIFI_STATE_DISABLED:
                    wifiInfoFragment.signalStrengthView.setText(wifiInfoFragment.getString(R.string.label_hyphens));
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    wifiInfoFragment.signalStrengthView.setText(wifiInfoFragment.getString(R.string.label_hyphens));
                    break;

                default:
                    break;
                }
            }
        }
    }

}
