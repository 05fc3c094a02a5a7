/*
 * Posted 500 ms after a page load starts; switches the graph fragment's refresh item and progress
 * bar to busy.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

final class OsShowProgressTask implements Runnable {

    private OsWebViewClient client;

    OsShowProgressTask(OsWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.fragment.setRefreshing(client.fragment.menu, true);
    }
}
