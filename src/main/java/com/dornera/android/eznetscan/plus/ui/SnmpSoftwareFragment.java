/*
 * Shows software information for the selected device over SNMP, built the same way as the services
 * screen. startQuery clears the results and runs SoftwareScanTask on a new thread, and the refresh
 * listener, adapter and report helper read the package-visible views and list. Two package-visible
 * helpers are provided: formatDateAndTime turns a colon-separated hex date into display text, and
 * showNotFound switches the empty view to the not-found message. Handler and adapter are created
 * in onActivityCreated, which must run before any query, and the instance is retained across
 * configuration changes.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.NetworkInfo;
import com.dornera.lib.report.core.api.ReportProvider;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class represents Software information over SNMP .
 * 
 * 
 */
public final class SnmpSoftwareFragment extends SnmpConfigFragment {

	private static final String TAG = LogUtil.tagOf("SnmpSoftwareDetails");
	static boolean debug = false;

	private int launchFrom;
	private TextView titleView;
	ImageView refreshButton;
	ProgressBar progressBar;
	private View rootView;
	TextView emptyText;
	private ListView detailsList;
	LinearLayout listHeader;
	LinearLayout emptyLayout;
	/**
	 * Set to INPROGRESS by startQuery; uses ScanState, not the QueryState of the services screen.
	 */
	ScanState state = ScanState.UNDEFINED;
	private View.OnClickListener refreshListener = new SoftwareRefreshListener(
			this);

	/**
	 * Holds SoftwareEntry items. Created in onCreate and cleared by startQuery, never
	 * replaced.
	 */
	ArrayList results;
	String hostAddress;

	SoftwareDetailsAdapter adapter;
	private NetworkInfo networkInfo;

	Handler handler;

	/**
	 * A single task instance serves every query started from this fragment.
	 */
	private Runnable queryRunnable = new SoftwareScanTask(this);

	/**
	 * Default constructor.
	 */
	public SnmpSoftwareFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (container != null) {
			rootView = inflater.inflate(R.layout.snmp_software_details, null);
			titleView = (TextView) rootView.findViewById(R.id.title_snmp_swdetails);
			progressBar = (ProgressBar) rootView.findViewById(R.id.snmpsw_progress);
			refreshButton = (ImageView) rootView.findViewById(R.id.refresh);
			listHeader = (LinearLayout) rootView
					.findViewById(R.id.snmpSW_list_header);
			detailsList = (ListView) rootView.findViewById(R.id.snmpSWDetails_list);
			emptyLayout = (LinearLayout) rootView
					.findViewById(R.id.snmpSW_emptyView1);
			emptyText = (TextView) rootView.findViewById(R.id.snmpSW_emptyView2);
			setRetainInstance(true);
			view = rootView;
		}
		return view;
	}

	@Override
	public ReportProvider getReportProvider() {
		return new SoftwareDetailsEmailCommand(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate so a retained instance keeps its entries when the view is rebuilt.
		results = new ArrayList<SoftwareEntry>();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		networkInfo = NetworkInfo.fromContext(getActivity());
	}

	@Override
	public void onConnectivityChanged(ConnectionState connectionState) {
		switch (connectionState) {
		case CONNECTED:
			NetworkInfo newNetwork = NetworkInfo.fromContext(getActivity());
			if (networkInfo == null
					|| !networkInfo.getId().equals(newNetwork.getId())) {
				// Network has changed.
				networkInfo = newNetwork;
			}
			break;

		case DISCONNECTED:
		case DISABLED:
			// Losing the network clears the snapshot so startQuery rechecks connectivity.
			networkInfo = null;

		default:
			break;
		}
	}

	/**
	 * Parses a colon-separated hex date (year in two octets, then month, day,
	 * hour, minute and second) into a display string.
	 */
	String formatDateAndTime(String dateAndTime) {
		// Colons are removed first, so groups like "0A:1E" join into "0A1E", and each field is
		// read as hex, so "0A" gives 10 and "1E" gives 30. Fewer than 14 hex digits make substring
		// throw, and extra digits are ignored.
		String hex = dateAndTime.replaceAll(":", "");
		String year = hex.substring(0, 4);
		String month = hex.substring(4, 6);
		String day = hex.substring(6, 8);
		String hour = hex.substring(8, 10);
		String minute = hex.substring(10, 12);
		String second = hex.substring(12, 14);
		// Milliseconds are never set and keep the value of the current time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, Integer.parseInt(year, 16));
		// Calendar months are zero-based, so the month is reduced by one: 0x03 becomes 2, which is
		// March.
		calendar.set(Calendar.MONTH, Integer.parseInt(month, 16) - 1);
		calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day, 16));
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour, 16));
		calendar.set(Calendar.MINUTE, Integer.parseInt(minute, 16));
		calendar.set(Calendar.SECOND, Integer.parseInt(second, 16));
		return AppUtils.formatDateTime(calendar.getTimeInMillis(), true);
	}

	/**
	 * Replaces the waiting text with the not-found message, the same change the services failed
	 * callback makes.
	 */
	void showNotFound() {
		emptyLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(R.string.command_result_notFound);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			launchFrom = bundle.getInt("launchFrom");
		}

		if (device != null) {

			hostAddress = device.getIpAddress();

		}

		handler = new Handler();
		titleView.setText(R.string.cmd_prompt_title_snmpsw_info);
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		refreshButton.setImageResource(R.drawable.content_refresh);
		refreshButton.setOnClickListener(refreshListener);
		detailsList.setEmptyView(rootView.findViewById(R.id.snmpSW_emptyView));

		adapter = new SoftwareDetailsAdapter(this, getActivity());
		detailsList.setAdapter(adapter);
		// Shows the header again after a view rebuild if earlier results remain.
		listHeader.setVisibility(results.size() > 0 ? View.VISIBLE : View.GONE);
		// Auto-start happens once per instance and only for launchFrom 1000.
		if (!autoStart && launchFrom == 1000) {
			startQuery();
			autoStart = true;
		}

	}

	void startQuery() {

		listHeader.setVisibility(View.GONE);

		// Without a community string nothing happens beyond hiding the header.
		if (!TextUtils.isEmpty(community)) {
			// A null network snapshot stops the query with a dialog, unless launchFrom is 1000 and
			// AppUtils still reports a connection.
			if (networkInfo == null) {
				if (launchFrom != 1000) {
					showMessageDialog(
							getString(R.string.no_network_dialog_message),
							getString(R.string.no_network_dialog_title), true);
					return;
				} else {
					if (!AppUtils.isNetworkConnected(getActivity())) {
						showMessageDialog(
								getString(R.string.no_network_dialog_message),
								getString(R.string.no_network_dialog_title),
								true);
						return;
					}
				}
			}
			emptyLayout.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText
					.setText(R.string.command_result_executing);
			// Clearing and notifying before the thread starts shows an empty list while the scan
			// runs.
			results.clear();
			listHeader
					.setVisibility(results.size() > 0 ? View.VISIBLE : View.GONE);
			adapter.notifyDataSetChanged();
			new Thread(queryRunnable).start();
			state = ScanState.INPROGRESS;
			// Refresh is hidden while the scan runs, so the button cannot start a second scan
			// meanwhile.
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

}
