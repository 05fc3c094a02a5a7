/*
 * Runs a whois lookup for the selected device's host name and shows the result text.
 * onActivityCreated derives host, restores the running or finished state after a view rebuild and
 * starts the first lookup once. WhoIsCallback then switches the button between cancel and retry
 * through cancelListener, retryListener and showRetryState. The instance is retained, so
 * lookupTask and result outlive view rebuilds, and the lookup is cancelled in onDestroy or when
 * connectivity drops.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.task.TaskListener;
import com.dornera.android.net.whois.WhoisTask;
import com.dornera.lib.report.core.api.ReportProvider;

public final class WhoIsResultFragment extends BaseNetworkFragment {

    /**
     * Last lookup text, set by WhoIsCallback.onFinish and kept for view rebuilds and the shared
     * report.
     */
    String result;

    /**
     * Lookup target derived from the device name; it also heads the shared report.
     */
    String host;

    TextView resultText;

    ProgressBar progressBar;

    ImageView refreshButton;

    /**
     * Null before the first lookup and after a cancel.
     */
    private WhoisTask lookupTask;

    TextView cancellingView;

    private View.OnClickListener retryListener = new RetryClickListener(this);

    View.OnClickListener cancelListener = new WhoIsCancelClickListener(this);

    private TaskListener callback = new WhoIsCallback(this);

    private TextView titleView;

    private static boolean debugEnabled = false;

    private static final String TAG = LogUtil.tagOf("WhoIsResultFragment");

    final void startLookup() {
        // Without a connection a dialog is shown and no task is created, so the button keeps its
        // retry state.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            showMessageDialog(getString(R.string.no_network_dialog_message),
                    getString(R.string.no_network_dialog_title), true);
            return;
        } else {
            // A new task is created for each lookup, replacing any earlier reference.
            lookupTask = new WhoisTask(host, callback);
            lookupTask.execute(new Void[0]);
        }
    }

    final void cancelLookup() {
        // Only a running task is cancelled and cleared; a finished task stays referenced so
        // onActivityCreated can show its stored result.
        if (lookupTask != null && lookupTask.isRunning()) {
            lookupTask.cancel(true);
            lookupTask = null;
        }
    }

    /**
     * Shared end state after a finish or a lost connection: progress and the cancelling label are
     * hidden and the button starts a new lookup.
     */
    final void showRetryState() {
        progressBar.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setImageResource(R.drawable.content_refresh);
        refreshButton.setOnClickListener(retryListener);
        cancellingView.setVisibility(View.GONE);
    }

    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Without a container no view is built and the view fields stay unset.
        if (container != null) {
            setRetainInstance(true);
            rootView = inflater.inflate(R.layout.fragment_whois_result, null);
            titleView = (TextView) rootView.findViewById(R.id.title_whois);
            resultText = (TextView) rootView.findViewById(R.id.whoisResult);
            cancellingView = (TextView) rootView.findViewById(R.id.title_cancellingCmd);
            progressBar = (ProgressBar) rootView.findViewById(R.id.whois_progress);
            refreshButton = (ImageView) rootView.findViewById(R.id.refresh);
            view = rootView;
        }

        return view;
    }

    @Override
    public final ReportProvider getReportProvider() {
        return new WhoIsShareContent(this);
    }

    @Override
    public final void onConnectivityChanged(ConnectionState connectionNowState) {
        switch (connectionNowState) {
            // Losing the network cancels a running lookup and puts the button back to retry.
            case DISCONNECTED:
            case DISABLED:
                cancelLookup();
                showRetryState();
                break;
            default:
                break;
        }
    }

    @Override
    final void updateViews() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (device != null) {
            host = device.getName();
            if (host != null && !host.isEmpty()) {
                // Drop everything up to and including the first '.'
                if (host.contains("www.")) {
                    host = host.substring(host.indexOf('.') + 1);
                }
            }
        }
        titleView.setText(R.string.cmd_prompt_title_whois);
        refreshButton.setImageResource(R.drawable.content_refresh);
        refreshButton.setOnClickListener(retryListener);
        // When the view is rebuilt mid-lookup, the progress bar and cancel button are shown again. A
        // stored result is shown only after the task has finished, not after a cancel, which nulls
        // the task.
        if (lookupTask != null && lookupTask.isRunning()) {
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setImageResource(R.drawable.content_cancel);
            refreshButton.setOnClickListener(cancelListener);
        }
        if (result != null && !result.isEmpty()) {
            if (lookupTask != null && !lookupTask.isRunning()) {
                resultText.setText(result);
            }
        }
        // autoStart, set here and by WhoIsCallback.onStart, stops a retained instance from
        // starting a new lookup each time its view is rebuilt.
        if (!autoStart) {
            startLookup();
            autoStart = true;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A running lookup is cancelled when the fragment is destroyed.
        cancelLookup();
    }
}
