/*
 * Shows the processes running on an SNMP target in a list and can share them as a report. When a
 * community and a network are available, startQuery clears the list and starts a QueryRunnable on
 * a new thread. That worker posts UpdateListRunnable or ErrorRunnable to handler, and these fill
 * processes or show an error, then set queryState to FINISHED. The package-level views and fields
 * are read and written directly by those runnables, ProcessAdapter and ProcessEmail.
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

import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.NetworkInfo;

import java.util.ArrayList;

public final class SnmpProcessFragment extends SnmpConfigFragment {
	private static final String TAG = LogUtil.tagOf("SnmpRunningProcessDetails") ;
	/**
	 * Read by ProcessAdapter and ErrorRunnable to turn on their logging.
	 */
	static boolean debug = false ;

	private View rootView ;
	private TextView titleView ;
	ProgressBar progressBar ;
	ImageView refreshButton ;
	LinearLayout listHeader ;
	private ListView processList ;
	LinearLayout emptyContainer ;
	TextView emptyText ;

	/* package */ ArrayList processes ;

	/**
	 * Null means no network is known; startQuery then stops, unless launchFrom is 1000 and a live
	 * check finds a connection.
	 */
	private NetworkInfo networkInfo ;
	/* package */ Handler handler ;
	/* package */ ProcessAdapter adapter ;
	/* package */ ProcessQueryState queryState = ProcessQueryState.UNDEFINED ;

	/* package */ String targetAddress ;
	/**
	 * Taken from the launchFrom argument; it is 0 when there are no arguments, which also rules
	 * out the automatic start.
	 */
	private int launchFrom ;

	private View.OnClickListener refreshClickListener = new ProcessRefreshListener( this ) ;

	final void startQuery() {
		listHeader.setVisibility(View.GONE) ;
		// TextUtils.isEmpty treats a null and an empty community alike, and then nothing beyond
		// hiding the header happens, not even a dialog.
		if ( ! TextUtils.isEmpty( community ) ) {
			if ( networkInfo == null ) {
				if ( launchFrom != 1000 ) {
					showMessageDialog ( getString ( R.string.no_network_dialog_message ),
								getString ( R.string.no_network_dialog_title ),
								true ) ;
					return ;
				} else {
					if ( ! AppUtils.isNetworkConnected ( getActivity() ) ) {
						showMessageDialog ( getString ( R.string.no_network_dialog_message ),
									getString ( R.string.no_network_dialog_title ),
									true ) ;
						return ;
					}
				}
			}
			emptyContainer.setVisibility ( View.GONE ) ;
			emptyText.setVisibility( View.VISIBLE ) ;
			emptyText.setText( R.string.command_result_executing );
			// The worker builds its own list, so processes is changed only here and in
			// UpdateListRunnable, which runs through handler.
			processes.clear() ;
			listHeader.setVisibility(processes.size() > 0 ? View.VISIBLE : View.GONE ) ;
			adapter.notifyDataSetChanged();
			(new Thread(queryRunnable)).start() ;
			// Refresh stays hidden and the progress bar shown until ErrorRunnable or
			// UpdateListRunnable reverses both and sets FINISHED.
			queryState = ProcessQueryState.INPROGRESS ;
			refreshButton.setVisibility( View.GONE ) ;
			progressBar.setVisibility( View.VISIBLE ) ;
		}
	}

	/**
	 * One QueryRunnable serves every start; each run replaces its entries list.
	 */
	private Runnable queryRunnable = new QueryRunnable( this ) ;

	@Override
	public final View onCreateView(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
		if ( container_ == null ) {
			return null;
		} else {
			rootView = inflater_.inflate ( R.layout.snmp_process_details, null ) ;
			titleView = (TextView)rootView.findViewById(R.id.title_snmp_process);
			progressBar = (ProgressBar)rootView.findViewById( R.id.snmp_process_progress ) ;
			refreshButton = (ImageView)rootView.findViewById(R.id.refresh);
			listHeader = (LinearLayout)rootView.findViewById(R.id.snmpPrecess_list_header);

			processList = (ListView)rootView.findViewById(R.id.snmpSWDetails_list);
			emptyContainer  = (LinearLayout) rootView.findViewById(R.id.snmp_process_emptyView1);
			emptyText       = (TextView)rootView.findViewById(R.id.snmp_process_emptyView2);
			// Keeps this instance, and with it processes, queryState and the other fields, when
			// the activity is re-created.
			setRetainInstance ( true ) ;
			return rootView ;
		}
	}

	@Override
	public final ReportProvider getReportProvider ( )  {
		return new ProcessEmail ( this ) ;
	}

	@Override
	public final void onCreate ( Bundle savedInstanceState_ )  {
		super.onCreate ( savedInstanceState_ ) ;
		// processes must exist before onActivityCreated(...) builds the adapter, because getCount
		// reads it.
		processes = new ArrayList();
	}

	@Override
	public final void onViewCreated ( View view_, Bundle savedInstanceState_ ) {
		super.onViewCreated ( view_, savedInstanceState_ ) ;
		networkInfo = NetworkInfo.fromContext ( getActivity()) ;
	}

	@Override
	public final void onConnectivityChanged ( ConnectionState connectionState_ ) {
		// CONNECTED stores the current network when none is stored or its id differs; DISABLED and
		// DISCONNECTED clear it, and other states leave it as it is.
		switch ( connectionState_ ) {
			case CONNECTED :
				NetworkInfo newNetworkInfo = NetworkInfo.fromContext ( getActivity() ) ;
				if ( networkInfo == null || ! networkInfo.getId().equals( newNetworkInfo.getId() ) ) {
					networkInfo = newNetworkInfo ;
				}
				break ;
			case DISABLED :
			case DISCONNECTED :
				networkInfo = null ;
				break ;
		}

	}

	@Override
	public final void onActivityCreated ( Bundle savedInstanceState_ ) {
		super.onActivityCreated ( savedInstanceState_ ) ;

		Bundle bundle_ = getArguments() ;
		if ( bundle_ != null ) {
			launchFrom = bundle_.getInt("launchFrom") ;
		}
		if ( device != null ) {
			targetAddress = device.getIpAddress() ;
		}
		// Created here on the main thread, so the runnables the worker posts run on the main
		// thread.
		handler = new Handler() ;
		titleView.setText ( R.string.cmd_prompt_title_snmp_process ) ;
		emptyContainer.setVisibility( View.VISIBLE ) ;
		emptyText.setVisibility( View.GONE ) ;
		refreshButton.setImageResource(R.drawable.content_refresh);
		refreshButton.setOnClickListener( refreshClickListener ) ;
		processList.setEmptyView( rootView.findViewById( R.id.snmp_process_emptyView ) ) ;
		adapter = new ProcessAdapter ( this, getActivity() ) ;
		processList.setAdapter ( adapter ) ;

		// A retained instance may already hold rows, and then the header shows at once.
		listHeader.setVisibility(processes.size() > 0 ? View.VISIBLE : View.GONE ) ;

		// autoStart is set after the first automatic start, so later calls on this instance do not
		// query again; no other launchFrom value starts a query here.
		if ( ! autoStart ) {
			if ( launchFrom == 1000 ) {
				// run the query once on its own for this launch code
				startQuery() ;
				autoStart = true ;
			}
		}
	}
}
