/*
 * Exposed to the chart page; only JavascriptInterface-annotated methods are callable from its
 * scripts.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JavaScriptHandler implements JavascriptCallback {

	public JavaScriptHandler(Context context) {
	}

	@JavascriptInterface
	public void showToast(final String toast) {
	}

}
