/*
 * Pings the selected device's address, showing each reply in a list and the summary figures in a
 * grid. startPing copies count, interval and ttl from the loaded profile into a PingOptions bundle
 * and launches a PingTask, whose PingCallback updates the views. PingStartListener and
 * PingCancelListener take turns on the refresh button to start or cancel the ping. The instance is
 * retained, so the task and both lists survive recreation while onCreateView and onActivityCreated
 * rebuild and rewire the views. Losing connectivity cancels the task and returns to the idle
 * display.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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
import com.dornera.android.net.ping.PingOptions;
import com.dornera.android.net.ping.PingSample;
import com.dornera.android.net.ping.PingTask;
import com.dornera.android.net.ping.ResultEntry;

import java.util.ArrayList;

public final class PingFragment extends BaseNetworkFragment {

	/**
	 * Turns on the debug logging in PingCallback.
	 */
	static boolean debug = false;

	static final String TAG = LogUtil.tagOf("PingCommandFragment");

	private ListView resultList;
	GridView statisticGrid;

	private View rootView;

	private TextView titleView;

	TextView cancellingView;

	ProgressBar progressBar;

	ImageView refreshButton;

	LinearLayout emptyLayout;

	TextView emptyTextView;

	PingReplyAdapter replyAdapter;

	PingStatisticAdapter statisticAdapter;

	/**
	 * Holds the running task; cancelPing or a non-null finish result sets it back to null.
	 */
	PingTask pingTask;

	/**
	 * PingCallback.onFinish replaces this list as a whole, and both adapters and PingShareContent
	 * read the lists straight from the fragment.
	 */
	ArrayList<ResultEntry> statistics;

	ArrayList<PingSample> replies;

	String host;

	private NetworkInfo networkInfo;

	private int launchFrom;

	private View.OnClickListener startPingListener = new PingStartListener(this);

	View.OnClickListener cancelPingListener = new PingCancelListener(this);

	final void startPing() {
		// Without network info only launch code 1000 may go on, and only while a connection exists.
		if (networkInfo == null) {
			if (launchFrom == 1000) {
				if (!AppUtils.isNetworkConnected(getActivity())) {
					showMessageDialog(getString(R.string.no_network_dialog_message),
							getString(R.string.no_network_dialog_title), true);
					return;
				}
			} else {
				showMessageDialog(getString(R.string.no_network_dialog_message), getString(R.string.no_network_dialog_title),
						true);
				return;
			}
		}
		// Without a profile or its values, count, interval and ttl stay at the int default of 0.
		PingSettings options = new PingSettings();
		PingOptions cmdOptions = new PingOptions();
		if (profile != null) {
			ContentValues values = profile.getValues();
			if (values != null) {
				// The profile keys data1, data2 and data3 hold count, interval and ttl as strings,
				// and Integer.parseInt throws NumberFormatException if one is missing or not a
				// whole number.
				options.count = Integer.parseInt(values.getAsString("data1"));
				options.interval = Integer.parseInt(values
						.getAsString("data2"));
				options.ttl = Integer.parseInt(values.getAsString("data3"));
			}
		}
		cmdOptions.bundle().putInt("count", options.count);
		// host is still null here when no device was set before onActivityCreated.
		cmdOptions.bundle().putString("host", host);
		cmdOptions.bundle().putInt("interval", options.interval);
		cmdOptions.bundle().putInt("ttl", options.ttl);
		pingTask = new PingTask(cmdOptions, new PingCallback(this));
		pingTask.execute();
	}

	final void cancelPing() {
		// Does nothing when there is no task or it has stopped running, so onDestroy and the
		// connectivity handler can both call it safely in turn.
		if (pingTask != null && pingTask.isRunning()) {
			pingTask.cancel(true);
			pingTask = null;
		}
	}

	/**
	 * Used by PingCallback on finish and on connectivity loss; it brings back the refresh button
	 * that PingCancelListener hid and reattaches the start listener.
	 */
	final void showIdleState() {
		progressBar.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setImageResource(R.drawable.content_refresh);
		refreshButton.setOnClickListener(startPingListener);
		cancellingView.setVisibility(View.GONE);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns no view when there is no parent container.
		if (container == null) {
			return null;
		}
		rootView = inflater.inflate(R.layout.fragment_ping_result, null);
		titleView = (TextView) rootView.findViewById(R.id.title_ping);
		cancellingView = (TextView) rootView.findViewById(R.id.title_cancellingCmd);
		progressBar = (ProgressBar) rootView.findViewById(R.id.ping_progress);
		refreshButton = (ImageView) rootView.findViewById(R.id.refresh);
		resultList = (ListView) rootView.findViewById(R.id.pingResult_list);
		statisticGrid = (GridView) rootView.findViewById(R.id.pingStatistic_grid);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.pingResult_emptyView1);
		emptyTextView = (TextView) rootView.findViewById(R.id.pingResult_emptyView2);
		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retention keeps pingTask, replies and statistics across configuration changes while
		// onCreateView builds fresh views.
		setRetainInstance(true);
		// The lists are created once per instance, and the adapters built in onActivityCreated read
		// them without null checks.
		statistics = new ArrayList<ResultEntry>();
		replies = new ArrayList<PingSample>();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Captured once the view exists; onConnectivityChanged keeps it current after that.
		networkInfo = NetworkInfo.fromContext(this.getActivity());
	}

	@Override
	public final void onConnectivityChanged(ConnectionState state) {
		switch (state) {
			case CONNECTED:
				final NetworkInfo newNetwork = NetworkInfo.fromContext(getActivity());
				// Network info is replaced only when none is held or its id differs.
				if (networkInfo == null || !networkInfo.getId().equals(newNetwork.getId()))
					networkInfo = newNetwork;
				break;
			// Clearing networkInfo means a later startPing is refused unless launchFrom is 1000
			// and a connection has come back.
			case DISCONNECTED:
			case DISABLED:
				networkInfo = null;
				cancelPing();
				showIdleState();
				break;
		}
	}

	@Override
	final void updateViews() {
		// The profile loaded for this MIME type supplies the values startPing parses.
		loadProfile("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping");
	}

	@Override
	public final void onActivityCreated(Bundle savedinstancestate) {
		super.onActivityCreated(savedinstancestate);
		final Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Without arguments launchFrom stays 0, which turns off the auto start below and makes
			// startPing refuse to run when networkInfo is null.
			launchFrom = bundle.getInt("launchFrom");
		}
		if (device != null) {
			// A null device.getIpAddress() gives an empty host.
			host = device.getIpAddress() != null ? device.getIpAddress() : "";
		}
		titleView.setText(R.string.cmd_prompt_title_ping);
		emptyLayout.setVisibility(View.VISIBLE);
		emptyTextView.setVisibility(View.GONE);
		// New adapters are built each time the views are rebuilt, but they read the retained
		// lists.
		replyAdapter = new PingReplyAdapter(this, getActivity());
		statisticAdapter = new PingStatisticAdapter(this, getActivity());
		refreshButton.setImageResource(R.drawable.content_refresh);
		refreshButton.setOnClickListener(startPingListener);
		// After recreation while a task is still running, the button is put back into cancel mode
		// over the idle setup just applied.
		if (pingTask != null && pingTask.isRunning()) {
			progressBar.setVisibility(View.VISIBLE);
			refreshButton.setImageResource(R.drawable.content_cancel);
			refreshButton.setOnClickListener(cancelPingListener);
		}
		// The grid is shown again only when both lists hold data.
		if (replies.isEmpty() == false && statistics.isEmpty() == false) {
			statisticGrid.setVisibility(View.VISIBLE);
		}
		resultList.setEmptyView(rootView.findViewById(R.id.pingResult_emptyView));
		resultList.setAdapter(replyAdapter);
		statisticGrid.setAdapter(statisticAdapter);
		// Auto start happens once per instance and only for launch code 1000; PingCallback.onStart
		// also sets autoStart.
		if (autoStart == false && launchFrom == 1000) {
			autoStart = true;
			startPing();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops any running ping so it does not outlive the fragment.
		cancelPing();
	}

	@Override
	public final ReportProvider getReportProvider() {
		return new PingShareContent(this);
	}
}
