/*
 * Shows a device's hardware and storage details read over SNMP, using the community and version
 * inherited from SnmpConfigFragment. A refresh clears the list, starts DetailsLoader on a new
 * thread and shows progress. The loader posts its rows or an error back through handler, and those
 * runnables write detailItems, state and the views directly, so handler must exist before any
 * refresh. Connectivity callbacks keep networkInfo current.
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
import com.dornera.android.eznetscan.plus.common.AppConstant;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.NetworkInfo;
import com.dornera.lib.report.core.api.ReportProvider;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class HardwareDetailsFragment extends SnmpConfigFragment {
	
	/**
	 * Display name tag for logger.
	 */
	private static final String screenTag = LogUtil.tagOf("SnmpHardwareDetails");

	private static boolean initialized = false;
	
	private View rootView;
	private TextView titleView;
	
	Handler handler;
	
	ImageView refreshButton;
	
	private ListView detailsList;
	
	LinearLayout emptyLayout;
	TextView emptyText;
	
	ProgressBar progressBar;
	String ipAddress;
	
	/**
	 * Rows shown by detailsAdapter. They are cleared at the start of each refresh and replaced
	 * wholesale by ApplyResultsRunnable when a fetch succeeds.
	 */
	ArrayList detailItems;
	HardwareDetailsAdapter detailsAdapter;
	
	private NetworkInfo networkInfo;
	
	private int launchFrom;
	
	/**
	 * Set to INPROGRESS by refreshDetails and to FINISHED by the result and error runnables.
	 * DetailsLoader posts nothing once it is CANCELLED.
	 */
	FetchState state = FetchState.UNDEFINED;	
	
	final void refreshDetails() {
		// An empty or null community means no refresh at all, and no message is shown.
		if (!TextUtils.isEmpty(community)) {

            // Without network info, only a launchFrom of 1000 may proceed, and then only if the
            // device is connected. Every other case shows the no-network dialog and stops.
            if (networkInfo == null) {
                if (launchFrom == 1000) {
                    boolean connected = AppUtils.isNetworkConnected(getActivity());
                    if (!connected) {
                        showMessageDialog(getString(R.string.no_network_dialog_message),
                                getString(R.string.no_network_dialog_title), true);
                        return;
                    }
                }
                else {
                    showMessageDialog(getString(R.string.no_network_dialog_message),
                            getString(R.string.no_network_dialog_title), true);
                    return;
                }

            }

            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.command_result_executing);

			detailItems.clear();
			detailsAdapter.notifyDataSetChanged();

			// The same DetailsLoader instance runs on every new thread; it holds only the fragment
			// and builds its rows locally in run.
			new Thread(refreshRunnable).start();

			state = FetchState.INPROGRESS;
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private Runnable refreshRunnable = new DetailsLoader(this);

    private View.OnClickListener refreshClickListener = new HardwareRefreshListener(this);

	/**
	 * Lazily built table from HrStorageType ordinal to the case numbers used by the switch in
	 * DetailsLoader.
	 */
	private static int[] storageTypeOrdinals;

    /**
     * Builds the table on first use and caches it, and entries that are not set stay 0. Each store
     * is wrapped against NoSuchFieldError, so a constant absent at runtime leaves its slot at 0
     * instead of failing. The cache is not synchronized, so concurrent first calls may each build
     * an identical table.
     */
    static int[] getStorageTypeOrdinals(){
        int[] ordinals = storageTypeOrdinals;
        if (ordinals == null){
            ordinals = new int[HrStorageType.values().length];

            try{
                ordinals[HrStorageType.hrStorageCompactDisc.ordinal()] = 8;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageFixedDisk.ordinal()] = 5;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageFlashMemory.ordinal()] = 10;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageFloppyDisk.ordinal()] = 7;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageNetworkDisk.ordinal()] = 11;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageOther.ordinal()] = 2;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageRam.ordinal()] = 3;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageRamDisk.ordinal()] = 9;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageRemovableDisk.ordinal()] = 6;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageUndefined.ordinal()] = 1;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[HrStorageType.hrStorageVirtualMemory.ordinal()] = 4;
            }
            catch (NoSuchFieldError e){
            }

            storageTypeOrdinals = ordinals;
        }
        return ordinals;
    }

    private static int[] connectionStateOrdinals;

    /**
     * Same lazy pattern for ConnectionState, feeding the switch in onConnectivityChanged:
     * CONNECTED is 3, DISCONNECTED is 4 and DISABLED is 5.
     */
    private static int[] getConnectionStateOrdinals(){
        int[] ordinals = connectionStateOrdinals;
        if (ordinals == null){
            ordinals = new int[ConnectionState.values().length];

            try{
                ordinals[ConnectionState.CONNECTED.ordinal()] = 3;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[ConnectionState.CONNECTING.ordinal()] = 2;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[ConnectionState.DISABLED.ordinal()] = 5;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[ConnectionState.DISCONNECTED.ordinal()] = 4;
            }
            catch (NoSuchFieldError e){
            }

            try{
                ordinals[ConnectionState.ENABLED.ordinal()] = 1;
            }
            catch (NoSuchFieldError e){
            }
            connectionStateOrdinals = ordinals;
        }
        return ordinals;
    }

	// Describes the usage in the largest unit in which the total exceeds one.
	String getUsageText(DetailRow row) {
		// Comparisons are strict, so a total of exactly 1.0 GB falls through to MB. For 4096000
		// total and 1024000 used bytes, totalGb is about 0.0038, so the MB branch reports about
		// 0.98 of 3.91 MB.
		if (row.totalGb > 1.0) {
			return new DecimalFormat(AppConstant.PATTERN_DECIMAL_FORMAT_WITH_TWO_PRECISON.getStringValue()).format(row.usedGb)
					+ " GB used of "
					+ new DecimalFormat(AppConstant.PATTERN_DECIMAL_FORMAT_WITH_TWO_PRECISON.getStringValue()).format(row.totalGb)
					+ " " + getString(R.string.unit_gb);
		}
		if (row.totalMb > 1.0) {
			return new DecimalFormat(AppConstant.PATTERN_DECIMAL_FORMAT_WITH_TWO_PRECISON.getStringValue()).format(row.usedMb)
					+ " MB used of "
					+ new DecimalFormat(AppConstant.PATTERN_DECIMAL_FORMAT_WITH_TWO_PRECISON.getStringValue()).format(row.totalMb)
					+ " " + getString(R.string.unit_mb);
		}
		if (row.totalKb > 1.0) {
			return new DecimalFormat(AppConstant.PATTERN_DECIMAL_FORMAT_WITH_TWO_PRECISON.getStringValue()).format(row.usedKb)
					+ " KB used of "
					+ new DecimalFormat(AppConstant.PATTERN_DECIMAL_FORMAT_WITH_TWO_PRECISON.getStringValue()).format(row.totalKb)
					+ " " + getString(R.string.unit_kb);
		}
		// Reached when even the KB total is at most 1, including an all-zero storage row.
		return new DecimalFormat(AppConstant.PATTERN_DECIMAL_FORMAT_WITH_TWO_PRECISON.getStringValue()).format(row.usedBytes)
				+ " Bytes used of "
				+ new DecimalFormat(AppConstant.PATTERN_DECIMAL_FORMAT_WITH_TWO_PRECISON.getStringValue()).format(row.totalBytes)
				+ " " + getString(R.string.unit_bytes);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = null;

		// With no container the layout is not inflated and null is returned, leaving the view
		// fields unset.
		if (container != null) {

			rootView = inflater.inflate(R.layout.snmp_hardware_details, null);

			titleView = (TextView) rootView.findViewById(R.id.title_snmp_hwdetails);

			progressBar = (ProgressBar) rootView.findViewById(R.id.snmphw_progress);

			refreshButton = (ImageView) rootView.findViewById(R.id.refresh);

			detailsList = (ListView) rootView.findViewById(R.id.snmpHWDetails_list);

			emptyLayout = (LinearLayout) rootView.findViewById(R.id.snmpHW_emptyView1);

			emptyText = (TextView) rootView.findViewById(R.id.snmpHW_emptyView2);

			// Retaining the instance keeps the same fragment, with its detailItems and state,
			// across configuration changes, so a loader still running posts to it.
			setRetainInstance(true);

			view = rootView;
		}
		return view;
	}

	@Override
	public final ReportProvider getReportProvider() {
		return new HardwareDetailsEmail(this);
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here, before any view exists, because refreshDetails clears it and the result
		// runnable replaces it.
		detailItems = new ArrayList();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		networkInfo = NetworkInfo.fromContext(getActivity());
	}

	@Override
	public final void onConnectivityChanged(ConnectionState state) {

		// Only CONNECTED replaces networkInfo, and only when the id differs. DISCONNECTED and
		// DISABLED clear it, which blocks later refreshes unless launchFrom is 1000.
		switch (getConnectionStateOrdinals()[state.ordinal()]) {

		case 3:
			NetworkInfo newInfo = NetworkInfo.fromContext(getActivity());
			if (networkInfo != null && networkInfo.getId().equals(newInfo.getId()))
				return;
			networkInfo = newInfo;

			break;

		case 4:
		case 5:
			networkInfo = null;
			break;

		default:
			break;
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// getInt returns 0 when launchFrom is absent.
			launchFrom = bundle.getInt("launchFrom");
		}

		// ipAddress stays null when no device is set.
		if (super.device != null) {
			ipAddress = device.getIpAddress();
		}

		// The default Handler binds to this thread's looper, which here is the main one, so posted
		// results run on the UI thread.
		handler = new Handler();

		titleView.setText(R.string.cmd_prompt_title_snmphw_info);

		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		
		refreshButton.setImageResource(R.drawable.content_refresh);
		refreshButton.setOnClickListener(refreshClickListener);

		detailsList.setEmptyView(rootView.findViewById(R.id.snmpHW_emptyView));

		detailsAdapter = new HardwareDetailsAdapter(this, getActivity());
		detailsList.setAdapter(detailsAdapter);

		//Auto start the response.
		if (!autoStart) {
			// Only a launchFrom of 1000 auto-starts a refresh, and autoStart then stops a second
			// automatic refresh when the retained fragment is attached again.
			if (launchFrom == 1000) {
				refreshDetails();
				autoStart = true;
			}
		}
	}

}
