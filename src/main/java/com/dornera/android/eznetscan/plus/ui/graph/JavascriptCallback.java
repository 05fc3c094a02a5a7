/*
 * Marker type with no methods, implemented by JavaScriptHandler.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

public interface JavascriptCallback {
}
