/*
 * Schedules the workgroup chart's progress display 500 ms after a load starts and its drawing 1.5
 * seconds after the load finishes. Both are posted through Handlers on the callback thread.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WorkgroupWebViewClient extends WebViewClient {

    WorkgroupGraphFragment fragment;

    public WorkgroupWebViewClient(WorkgroupGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        new Handler().postDelayed(
                new WorkgroupChartLoadTask(this, view), 1500);
    }

    @Override
    public final void onPageStarted(WebView view, String url,
            Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        new Handler().postDelayed(
                new WorkgroupShowProgressTask(this),
                500);
    }
}
