/*
 * Click handler for the scan button that starts DiscoveryActivity through the owning fragment, so
 * the fragment must be attached to an activity when the button is clicked.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Intent;
import android.view.View;

final class DiscoveryLauncherListener implements View.OnClickListener {

    private WifiInfoFragment wifiInfoFragment;

    DiscoveryLauncherListener(WifiInfoFragment wifiInfoFragment) {
        this.wifiInfoFragment = wifiInfoFragment;
    }

    @Override
    public void onClick(View v) {
        // Launches DiscoveryActivity through the fragment, using getActivity() as the launching context.
        final Intent i = new Intent(wifiInfoFragment.getActivity(), DiscoveryActivity.class);
        wifiInfoFragment.startActivity(i);
    }

}
