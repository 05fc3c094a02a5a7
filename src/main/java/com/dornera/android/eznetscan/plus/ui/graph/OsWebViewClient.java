/*
 * Drives the OS chart page: shortly after a load starts it shows progress, and 1.5 seconds after
 * the load finishes it draws the chart and clears the progress indicator.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OsWebViewClient extends WebViewClient {

    OsGraphFragment fragment;

    public OsWebViewClient(OsGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Handler() binds to the calling thread's looper, which for WebViewClient callbacks is the
        // UI thread, so the tasks may touch views.
        new Handler().postDelayed(
                new OsChartLoadTask(this, view), 1500);
    }

    @Override
    public final void onPageStarted(WebView view, String url,
            Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        new Handler().postDelayed(
                new OsShowProgressTask(this),
                500);
    }
}
