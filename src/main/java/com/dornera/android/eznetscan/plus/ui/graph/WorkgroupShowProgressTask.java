/*
 * Posted by WorkgroupWebViewClient 500 ms into a page load; turns on the refresh spinner and
 * progress bar.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

final class WorkgroupShowProgressTask implements Runnable {

    private WorkgroupWebViewClient client;

    WorkgroupShowProgressTask(WorkgroupWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.fragment.setRefreshing(client.fragment.menu, true);
    }
}
