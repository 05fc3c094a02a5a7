/*
 * Draws the workgroup pie chart by running a drawPieChart script in the WebView with the
 * fragment's chartData and the screen orientation, then clears the refresh indicator.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.webkit.WebView;

final class WorkgroupChartLoadTask implements Runnable {

    /**
     * Held only to reach the client's fragment field.
     */
    private WorkgroupWebViewClient client;
    private final WebView view;

    WorkgroupChartLoadTask(WorkgroupWebViewClient client,
            WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public final void run() {
        // Skipped entirely when isAdded() is false. Example script:
        // drawPieChart([["group A",4]], 2) in landscape.
        if (client.fragment.isAdded()) {
            // chartData is inserted unquoted as a JSON array literal; when it is null the script
            // receives null.
            view.loadUrl("javascript: drawPieChart("
                    + client.fragment.chartData
                    + ", "
                    + client.fragment.getResources()
                            .getConfiguration().orientation
                    + ")");
            client.fragment.setRefreshing(client.fragment.menu, false);
        }
    }
}
