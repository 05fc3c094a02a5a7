package com.dornera.android.eznetscan.plus.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.ui.graph.JavaScriptHandler;

/**
 * Suppresses the lint warning raised by setJavaScriptEnabled below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HelpActivity extends AbstractBaseActivity {

    @Override
    public final boolean hasCommandPanel() {
        return false;
    }

    private WebView webView;
    ProgressBar progressBar;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_help);

        this.getActionBar().setDisplayHomeAsUpEnabled(true);

		// Dim the content behind the window
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// Create layout param
		WindowManager.LayoutParams layoutParams = this.getWindow()
				.getAttributes();
		// Find display resolution
		Resources resources = this.getResources();
		// Converts dp resource values to pixels. For example, 400 at density 2.0 gives 800 px.
		float height = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				resources.getInteger(R.integer.custom_help_dialog_height),
				resources.getDisplayMetrics());
		float width = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				resources.getInteger(R.integer.custom_help_dialog_width),
				resources.getDisplayMetrics());

		// Find device screen size
        boolean isSmallLayout = (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;

		// Calculate dynamic size
		if (isSmallLayout) {
			// Small and normal screens get a full-screen window. Large screens get the fixed
			// dialog size computed above.
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			layoutParams.height = (int) height;
			// The cast truncates the fraction: 533.9 px becomes 533.
			layoutParams.width = (int) width;
		}

		// Keep the window opaque and dim the content behind it by half
		layoutParams.alpha = 1.0f;
		// Takes effect only together with FLAG_DIM_BEHIND set above. 0.5 dims the content behind
		// the window by half.
		layoutParams.dimAmount = .5f;
		this.getWindow().setAttributes(layoutParams);

        this.progressBar = (ProgressBar) this.findViewById(R.id.ProgressWebview);
		// Programmatically load the webview
		this.webView = (WebView) this.findViewById(R.id.webView);
		// Enable javascript features for application
		this.webView.getSettings().setJavaScriptEnabled(true);

		// Load the Url
		this.webView.loadUrl("file:///android_asset/www/help/index.html");

		// Register bridge
		this.webView.addJavascriptInterface(new JavaScriptHandler(this),
				JavaScriptHandler.class.getSimpleName());

		// Initialize client
		this.webView.setWebViewClient(new HelpPageClient(this));
		this.webView.setWebChromeClient(new WebChromeClient());
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if it was back button and back possible in WebView
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            // Navigate back in WebView
            this.webView.goBack();

            // Returning true consumes the back key, so the activity stays open while the page
            // history has entries.
            return true;
        }

        // Perform default action
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Process the menu item
        switch (item.getItemId()) {

            // Up acts like back: it first steps back through the page history and finishes only
            // from the first page.
            case android.R.id.home:
                // Check if we always have browsing history
                if(this.webView.canGoBack())
                    this.webView.goBack();
                else
                    this.finish();

                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
