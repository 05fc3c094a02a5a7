/*
 * Takes the result of an external IP lookup back into WifiInfoFragment. The raw value is always
 * stored on the fragment, but only a non-empty, valid address is persisted and announced to the
 * fragment's handler.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.common.PreferenceKey;
import com.dornera.android.net.ExternalIpListener;
import com.dornera.android.net.IpAddressValidator;

final class ExternalIpCallback implements ExternalIpListener {

    private WifiInfoFragment wifiInfoFragment;

    public ExternalIpCallback(WifiInfoFragment wifiInfoFragment) {
        super();
        this.wifiInfoFragment = wifiInfoFragment;
    }

    @Override
    public void onIpResolved(String externalIp) {
        this.wifiInfoFragment.externalIp = externalIp;

        // With a valid address and a current network, the IP and that network's BSSID are
        // committed together, so a later updateViews can skip a new lookup for the same BSSID.
        if (wifiInfoFragment.externalIp != null && !wifiInfoFragment.externalIp.isEmpty() && IpAddressValidator.isValid(wifiInfoFragment.externalIp)) {
            if (wifiInfoFragment.networkInfo != null) {
                wifiInfoFragment.networkInfo.setExternalIp(externalIp);

                wifiInfoFragment.prefs.edit().putString(PreferenceKey.PREF_KEY_EXTERNAL_IP.getKey(), wifiInfoFragment.externalIp)
                        .putString(PreferenceKey.PREF_KEY_BSSID.getKey(), wifiInfoFragment.networkInfo.getBssid()).commit();
            }

            // View changes are left to NetworkMessageHandler through the fragment's handler.
            wifiInfoFragment.handler.sendEmptyMessage(NetworkMessageHandler.EXTERNALIP_RESOLVED);
        }
    }
}
