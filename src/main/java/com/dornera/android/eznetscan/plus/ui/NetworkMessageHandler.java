/*
 * Dispatches the two message codes posted to the fragment's handler: EXTERNALIP_RESOLVED shows and
 * saves the looked-up IP, and UPDATE_ALL refreshes every view. Any other code is ignored.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages sent to {@link WifiInfoFragment}.
 */
final class NetworkMessageHandler implements Handler.Callback {

    private WifiInfoFragment wifiInfoFragment;

    public static final int EXTERNALIP_RESOLVED = 0;
    public static final int UPDATE_ALL = 1;

    NetworkMessageHandler(WifiInfoFragment wifiInfoFragment) {
        super();
        this.wifiInfoFragment = wifiInfoFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case EXTERNALIP_RESOLVED:
            // Skipped when the view is not built yet or no IP has been stored.
            if (wifiInfoFragment.externalIpView != null && wifiInfoFragment.externalIp != null) {
                wifiInfoFragment.externalIpView.setText(wifiInfoFragment.externalIp);
                wifiInfoFragment.saveExternalIp();
            }
            break;
        case UPDATE_ALL:
            wifiInfoFragment.updateViews();
            break;
        default:
            break;
        }

        // Returning false lets Handler go on to its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    }

}
