/*
 * Sequences the vendor chart page. A progress task is posted 500 ms after each load starts, and a
 * draw task 1.5 seconds after it finishes. Both are posted on the thread that received the
 * callback.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NicVendorWebViewClient extends WebViewClient {
    
    NicVendorGraphFragment fragment;
    
    public NicVendorWebViewClient(NicVendorGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Every finished load, including refresh reloads, schedules its own draw.
        new Handler().postDelayed(
                new NicVendorChartLoadTask(this, view), 1500);
    }

    @Override
    public final void onPageStarted(WebView view, String url,
            Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        new Handler().postDelayed(
                new NicVendorShowProgressTask(this),
                500);
    }
}
