package com.dornera.android.eznetscan.plus.ui.graph;

import android.webkit.WebView;

final class NicVendorChartLoadTask implements Runnable {
    
    private NicVendorWebViewClient client;
    private final WebView view;
    
    NicVendorChartLoadTask(NicVendorWebViewClient client,
            WebView view) {
        this.client = client;
        this.view = view;
    }
    
    @Override
    public final void run() {
        // Runs only when isAdded() is true; otherwise nothing is drawn and the spinner stays.
        // Example: drawPieChart([["vendor A",5]], 1), where orientation 1 is portrait and 2 is
        // landscape.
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
