/*
 * Click handler for the Wi-Fi switch image that opens the system Wi-Fi settings screen through the
 * owning fragment, which must be attached to an activity.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WifiSettingsListener implements View.OnClickListener {

    private WifiInfoFragment wifiInfoFragment;

    WifiSettingsListener(WifiInfoFragment wifiInfoFragment) {
        super();
        this.wifiInfoFragment = wifiInfoFragment;
    }

    @Override
    public void onClick(View view) {
        wifiInfoFragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

}
