/*
 * Runs on a worker thread started by WakeOnLanResultFragment.startWakeOnLan: it sends the wake
 * packet for the fragment's MAC address, then asks the fragment's handler to reset the status
 * display one second later.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.net.wol.WakeOnLan;

final class WakeOnLanSender implements Runnable {
    
    final WakeOnLanResultFragment fragment;

    WakeOnLanSender(WakeOnLanResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WakeOnLan.wake(fragment.macAddress);

        // The fragment's handler must already exist, which onActivityCreated ensures before any
        // send can start.
        fragment.handler.postDelayed(new StatusResetRunnable(this), 1000L);
    }
}
