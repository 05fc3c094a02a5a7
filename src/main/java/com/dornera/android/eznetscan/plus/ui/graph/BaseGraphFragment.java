/*
 * Shared base for the graph pages, each showing a pie chart drawn by a local HTML asset in a
 * WebView with JavaScript enabled. onCreateView inflates the layout, loads chart.html and
 * registers a JavaScriptHandler under its simple class name. Subclasses fill chartData and menu
 * and attach a WebViewClient whose delayed tasks call drawPieChart and setRefreshing. Most
 * lifecycle overrides here are final and only call super; onCreate and onResume stay open for
 * subclasses.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.ui.BaseFragment;

/**
 * Suppresses the lint warning for the setJavaScriptEnabled call in onCreateView.
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseGraphFragment extends BaseFragment {

    private View rootView;
    private ProgressBar progressBar;

    /**
     * Created in onCreateView; subclasses reload it from the refresh item and set its client in
     * onResume, which runs after the view exists.
     */
    protected WebView webView;

    /**
     * Set by subclasses in onPrepareOptionsMenu; null until then, which setRefreshing tolerates.
     */
    protected Menu menu;

    protected Uri netprofileUri;

    /**
     * JSON array of [label, count] pairs built by subclasses in onCreate, or null when there is
     * nothing to chart; it is spliced unquoted into the drawPieChart script.
     */
    protected String chartData;

    protected BaseGraphFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                         ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_graph, null);
        progressBar = (ProgressBar) rootView
                .findViewById(R.id.ProgressWebview);
        webView = (WebView) rootView.findViewById(R.id.graphView);
        // Enabled before loadUrl so the chart page's scripts and the later javascript: URLs
        // execute.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/www/chart.html");
        // Exposed to page scripts under the name JavaScriptHandler.
        webView.addJavascriptInterface(
                new JavaScriptHandler(getActivity()),
                JavaScriptHandler.class.getSimpleName());
        webView.setFocusable(false);
        webView.setWebChromeClient(new WebChromeClient());
        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        setUserVisibleHint(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * While refreshing, the refresh action is swapped for an indeterminate progress view and the
     * progress bar is shown; when done, both are reversed. Nothing changes if the menu is not yet
     * prepared or has no refresh item, so the bar only moves together with the menu item.
     */
    protected final void setRefreshing(final Menu menu, final boolean refreshing) {
        if (menu != null) {
            MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
            if (refreshItem != null) {
                if (refreshing) {
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    refreshItem.setActionView(null);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
