/*
 * Tracks help-page loading in a web view. When a page starts, the activity title is set from the
 * page's asset URL, and when it finishes, the activity's progress bar is hidden.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpPageClient extends WebViewClient
{
	private HelpActivity activity;

	HelpPageClient(HelpActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		
		// Hidden on every finished page, including pages whose URL matched no title.
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);

		// URLs are compared case-insensitively against the bundled help pages, and any other URL
		// leaves the previous title in place.
		if (url.equalsIgnoreCase("file:///android_asset/www/help/index.html"))
		{
			activity.setTitle("Help");
		}
		else if (url.equalsIgnoreCase("file:///android_asset/www/help/wifi_info.html"))
		{
			activity.setTitle("Wi-Fi Info & Config");
		}
		else if (url.equalsIgnoreCase("file:///android_asset/www/help/discovery.html"))
		{
			activity.setTitle("Network Scan Result");
		}
		else if (url.equalsIgnoreCase("file:///android_asset/www/help/reports.html"))
		{
			activity.setTitle("Network Reports");
		}
		else if (url.equalsIgnoreCase("file:///android_asset/www/help/monitor.html"))
		{
			activity.setTitle("Monitor Device Status");
		}
		else if (url.equalsIgnoreCase("file:///android_asset/www/help/general.html"))
		{
			activity.setTitle("Search, Sort and Filter");
		}
		else if (url.equalsIgnoreCase("file:///android_asset/www/help/config.html"))
		{
			activity.setTitle("Settings & Configuration");
		}
		else if (url.equalsIgnoreCase("file:///android_asset/www/help/commands.html"))
		{
			activity.setTitle("Network Commands");
		}
	}
}
