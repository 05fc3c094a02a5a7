/*
 * Click handler that opens the network configuration tabs through the fragment's openConfigTabs,
 * which needs a loaded network profile.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class ConfigLauncherListener implements View.OnClickListener {

    private WifiInfoFragment wifiInfoFragment;

    ConfigLauncherListener(WifiInfoFragment wifiInfoFragment) {
        super();
        this.wifiInfoFragment = wifiInfoFragment;
    }

    @Override
    public void onClick(View v) {
        this.wifiInfoFragment.openConfigTabs();
    }
}
