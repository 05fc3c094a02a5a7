/*
 * Runs a traceroute to the selected device one hop at a time and lists the hops as they arrive.
 * startCommand launches a TracerouteTask whose starting TTL is currentHop; TracerouteTaskListener
 * appends each reported hop to results, raises currentHop and calls startCommand again until a
 * hop's address equals the host, the hop limit is passed or the run is cancelled. The refresh
 * button doubles as a cancel button while a task runs, and showRefreshButton restores it. Pausing
 * the screen or losing the network cancels the task.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.NetworkInfo;
import com.dornera.android.net.traceroute.Hop;
import com.dornera.android.net.traceroute.OptionsBuilder;
import com.dornera.android.net.traceroute.TracerouteTask;

import java.util.ArrayList;

public final class TracerouteResultFragment extends BaseNetworkFragment {
    static final String TAG = LogUtil.tagOf("TracerouteResultFragment");
    private static boolean debugEnabled = false;
    /**
     * Hop objects in arrival order, shared by the adapter, the listener and the email report;
     * created in onCreate so it exists before any view or task uses it.
     */
    ArrayList results;
    TracerouteAdapter adapter;
    private ListView resultList;
    private TextView titleView;
    LinearLayout emptyLayout;
    TextView emptyText;
    TextView cancellingTitle;
    private View rootView;

    /**
     * Task for the current hop; cancelCommand sets it to null, which onFinish also takes as a sign
     * that the run has ended.
     */
    TracerouteTask commandTask;
    ImageView refreshButton;
    ProgressBar progressBar;
    String host;
    /**
     * TTL passed to the next task; the listener raises it by one per hop and onFinish puts it back
     * to 1.
     */
    int currentHop = 1;

    /**
     * Upper bound for currentHop, set in startCommand to maxHops minus 1.
     */
    int maxHop;
    /**
     * Launch code read from the fragment arguments; it stays 0 when no arguments are given, and
     * only the value 1000 enables auto start and the connection fallback in startCommand.
     */
    private int launchFrom;
    NetworkInfo networkInfo;

    private View.OnClickListener refreshClickListener = new TracerouteRefreshListener(
            this);

    View.OnClickListener cancelClickListener = new CancelClickListener(this);

    static boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Override
    public final ReportProvider getReportProvider() {
        return new TracerouteEmailCommand(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        results = new ArrayList<Hop>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is built and null is returned.
        if (container == null) {
            return null;
        }

        setHasOptionsMenu(true);

        rootView = inflater
                .inflate(R.layout.fragment_traceroute_result, null);
        titleView = (TextView) rootView.findViewById(R.id.title_traceroute);
        // Used for showing "Cancelling command" while cancelling a command.
        cancellingTitle = (TextView) rootView
                .findViewById(R.id.title_cancellingCmd);
        progressBar = (ProgressBar) rootView
                .findViewById(R.id.traceroute_progress);
        refreshButton = (ImageView) rootView
                .findViewById(R.id.tracer_refresh);
        resultList = (ListView) rootView
                .findViewById(R.id.tracerouteResult_list);
        emptyLayout = (LinearLayout) rootView
                .findViewById(R.id.tracerouteRresult_emptyView1);
        emptyText = (TextView) rootView
                .findViewById(R.id.tracerouteRresult_emptyView2);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fetch network connectivity information.
        networkInfo = NetworkInfo.fromContext(getActivity());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            launchFrom = args.getInt("launchFrom");
        }

        if (device != null) {
            // A device without an address gives an empty host; with no device, host keeps its
            // previous value.
            host = (device.getIpAddress() != null) ? device.getIpAddress() : ""; //$NON-NLS-1$
        }

        titleView.setText(R.string.cmd_prompt_title_traceroute);
        refreshButton.setImageResource(R.drawable.content_refresh);
        refreshButton.setOnClickListener(refreshClickListener);

        adapter = new TracerouteAdapter(this, getActivity());

        resultList.setAdapter(adapter);
        resultList.setEmptyView(rootView
                .findViewById(R.id.tracerouteResult_emptyView));

        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        // autoStart is set before startCommand so a later pass through onActivityCreated does not
        // start a second run.
        if (!autoStart && launchFrom == 1000) {
            // Start command after the screen has been initialized.
            autoStart = true;
            startCommand();
        }
    }

    @Override
    public final void onConnectivityChanged(ConnectionState state) {
        switch (state) {

            case CONNECTED: {

                // Validate if both networks are same, and
                // keep a copy of new network info.
                NetworkInfo newInfo = NetworkInfo.fromContext(
                        getActivity());

                // The stored info is replaced only when none is held or the network id differs, so
                // reconnecting to the same network keeps the old object.
                if ((networkInfo == null)
                        || !networkInfo.getId().equals(newInfo.getId())) {
                    networkInfo = newInfo;
                }
                break;
            }

            case DISCONNECTED:
            case DISABLED: {

                // Clearing networkInfo makes startCommand and the listener check the live
                // connection before going on.
                networkInfo = null;

                // Cancel traceroute task and update the refresh button in order to allow user
                // to start again manually
                if (commandTask != null && commandTask.isRunning()) {
                    cancelCommand();
                }
                showRefreshButton();
                break;
            }

            case ENABLED:
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Leaving the screen stops any running task and restores the refresh button, so the user
        // restarts the trace on return.
        cancelCommand();
        showRefreshButton();
    }

    @Override
    final void updateViews() {
        loadProfile("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.trace_rt");
    }

    final void startCommand() {
        // Without a known network, go on only when launched from 1000
        // and the device still reports a connection.
        if (networkInfo == null) {
            // For launch code 1000 a live connection breaks out and the command continues;
            // otherwise, or for any other code, control falls into default, shows the no-network
            // dialog and returns without starting.
            switch (launchFrom) {
                case 1000:
                    if (AppUtils.isNetworkConnected(getActivity())) {
                        break;
                    }
                default:
                    showMessageDialog(getString(R.string.no_network_dialog_message),
                            getString(R.string.no_network_dialog_title), true);
                    return;
            }
        }

        emptyLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.command_result_executing);

        TraceSettings settings = new TraceSettings(this);

        if (profile != null) {
            ContentValues values = profile.getValues();

            if (values != null) {
                // Integer.parseInt throws NumberFormatException if either stored value is missing
                // or not a number.
                settings.maxHops = Integer.parseInt(values
                        .getAsString("data1"));
                settings.timeout = Integer.parseInt(values
                        .getAsString("data2"));
            }
        }

        // For example, maxHops 30 gives maxHop 29. Without a profile, maxHops is 0 and maxHop is
        // -1.
        maxHop = settings.maxHops - 1;

        OptionsBuilder builder = new OptionsBuilder(host);
        // Count carries maxHops while the TTL starts at currentHop, so each follow-up call from
        // the listener begins one hop further.
        builder.setCount(settings.maxHops).setTimeout(settings.timeout).setTtl(currentHop);

        // Replaces the commandTask reference, so later isRunning and cancel calls reach only the
        // newest task.
        commandTask = new TracerouteTask(builder.build(),
                new TracerouteTaskListener(this));

        commandTask.execute();
    }

    final void cancelCommand() {
        if (commandTask != null && commandTask.isRunning()) {
            commandTask.cancel(true);
            commandTask = null;
        }
    }

    /**
     * Returns the button to its refresh role after a run ends or is cancelled, hiding both the
     * progress bar and the cancelling message.
     */
    final void showRefreshButton() {
        progressBar.setVisibility(View.GONE);
        refreshButton.setImageResource(R.drawable.content_refresh);
        refreshButton.setOnClickListener(refreshClickListener);
        refreshButton.setVisibility(View.VISIBLE);
        cancellingTitle.setVisibility(View.GONE);
    }
}
