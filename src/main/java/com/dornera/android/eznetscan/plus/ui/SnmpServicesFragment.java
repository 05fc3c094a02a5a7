/*
 * Shows the running services of the selected device, read over SNMP. The fragment owns the views,
 * the results list and a Handler, and shares them package-wide with its helpers. The refresh
 * listener calls startQuery, which clears the list and starts ServicesQueryTask on a new thread.
 * The task posts a done or failed Runnable back to the handler, which fills the list or shows an
 * error. Handler and adapter exist only after onActivityCreated, so startQuery must not run before
 * it.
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

/**
 * This class represents Running Services information for SNMP .
 * 
 * 
 */
public final class SnmpServicesFragment extends SnmpConfigFragment {

	/**
	 * Shared with the listener, query task and callback classes in this package.
	 */
	static final String TAG = LogUtil
			.tagOf("SnmpRunningServicesDetails");
	/**
	 * Enables debug logging in the adapter and the failed callback.
	 */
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
	 * Set to INPROGRESS by startQuery and FINISHED by the callbacks; the query task posts no
	 * callback when it finds CANCELLED.
	 */
	QueryState state = QueryState.UNDEFINED;
	private View.OnClickListener refreshListener = new ServicesRefreshListener(
			this);

	/**
	 * Created in onCreate, cleared by startQuery and filled by the done callback; the adapter and
	 * the share helper read it through this field.
	 */
	ArrayList results;
	String hostAddress;

	ServicesAdapter adapter;
	private NetworkInfo networkInfo;
	Handler handler;

	private Runnable queryRunnable = new ServicesQueryTask(this);

	public SnmpServicesFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (container != null) {
			rootView = inflater.inflate(
					R.layout.snmp_services_details, null);
			titleView = (TextView) rootView
					.findViewById(R.id.title_snmp_ServiceDetails);
			progressBar = (ProgressBar) rootView
					.findViewById(R.id.snmp_service_progress);
			refreshButton = (ImageView) rootView.findViewById(R.id.refresh);
			listHeader = (LinearLayout) rootView
					.findViewById(R.id.snmpServices_list_header);
			detailsList = (ListView) rootView
					.findViewById(R.id.snmpServicesDetails_list);
			emptyLayout = (LinearLayout) rootView
					.findViewById(R.id.snmp_service_emptyView1);
			emptyText = (TextView) rootView
					.findViewById(R.id.snmp_service_emptyView2);
			// Retaining the instance keeps results, state and the task's owner across
			// configuration changes.
			setRetainInstance(true);
			view = rootView;
		}
		return view;
	}

	@Override
	public ReportProvider getReportProvider() {
		return new ServicesShareHelper(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here rather than in onCreateView, so a retained instance keeps its list when the
		// view is rebuilt.
		results = new ArrayList();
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
			// Losing the network clears the snapshot, so the next startQuery rechecks connectivity
			// or refuses.
			networkInfo = null;

		default:
			break;
		}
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
		titleView.setText(R.string.cmd_prompt_title_snmpsw_service);
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		refreshButton.setImageResource(R.drawable.content_refresh);
		refreshButton.setOnClickListener(refreshListener);
		detailsList.setEmptyView(rootView
				.findViewById(R.id.snmp_service_emptyView));

		adapter = new ServicesAdapter(this, getActivity());
		detailsList.setAdapter(adapter);
		// After the view of a retained instance is rebuilt, the header reappears if the list still
		// holds earlier results.
		listHeader.setVisibility(results.size() > 0 ? View.VISIBLE : View.GONE);
		// Starts a query automatically only once per instance and only for launchFrom 1000;
		// autoStart prevents a rerun when the view is recreated.
		if (!autoStart && launchFrom == 1000) {
			startQuery();
			autoStart = true;
		}
	}

	void startQuery() {

		listHeader.setVisibility(View.GONE);

		// An empty community string makes this call do nothing beyond hiding the header.
		if (!TextUtils.isEmpty(community)) {
			// With no network snapshot, a launchFrom other than 1000 stops at once with a dialog,
			// while 1000 first rechecks connectivity through AppUtils and proceeds if connected.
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
			// The list is emptied and the adapter told before the thread starts; the done callback
			// fills it with the new run's entries.
			results.clear();
			adapter.notifyDataSetChanged();
			listHeader
					.setVisibility(results.size() > 0 ? View.VISIBLE : View.GONE);
			new Thread(queryRunnable).start();
			state = QueryState.INPROGRESS;
			// Refresh is hidden while the query runs and comes back only from a callback, so the
			// button cannot start a second query meanwhile.
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
}
