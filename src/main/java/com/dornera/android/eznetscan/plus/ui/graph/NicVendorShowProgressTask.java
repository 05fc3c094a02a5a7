/*
 * Runs 500 ms after the vendor chart page starts loading and marks the fragment busy through
 * setRefreshing.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

final class NicVendorShowProgressTask implements Runnable {

    private NicVendorWebViewClient client;

    NicVendorShowProgressTask(NicVendorWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.fragment.setRefreshing(client.fragment.menu, true);
    }
}
