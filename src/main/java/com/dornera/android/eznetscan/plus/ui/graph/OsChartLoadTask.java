package com.dornera.android.eznetscan.plus.ui.graph;

import android.webkit.WebView;

final class OsChartLoadTask implements Runnable {

    private OsWebViewClient client;
    private final WebView view;

    OsChartLoadTask(OsWebViewClient client,
            WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public final void run() {
        // Draws only when isAdded() is true. The second argument is the Configuration orientation
        // constant, 1 for portrait and 2 for landscape.
        if (client.fragment.isAdded()) {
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
