package com.dornera.android.eznetscan.plus.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornera.android.eznetscan.plus.BindingToken;
import com.dornera.android.eznetscan.plus.ExecutorServiceBinder;
import com.dornera.android.eznetscan.plus.IExecutorService;
import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppConstant;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.UiHelper;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;
import com.dornera.android.eznetscan.plus.ui.dialog.CancelProgressListener;
import com.dornera.android.eznetscan.plus.ui.dialog.FilterChangeListener;
import com.dornera.android.eznetscan.plus.ui.dialog.FilterOptionDialogFragment;
import com.dornera.android.eznetscan.plus.ui.dialog.ScanCancelDialogFragment;
import com.dornera.android.eznetscan.plus.ui.dialog.SortChangeListener;
import com.dornera.android.eznetscan.plus.ui.dialog.SortOptionDialogFragment;
import com.dornera.android.eznetscan.plus.ui.editing.CustomEditActivity;
import com.dornera.android.eznetscan.plus.ui.graph.MultiGraphActivity;
import com.dornera.android.eznetscan.plus.ui.widget.popup.PopupFactory;
import com.dornera.android.net.NetworkInfo;
import com.dornera.lib.report.core.api.ReportHost;
import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportListener;

import java.lang.reflect.Field;

public final class DiscoveryScanFragment extends DeviceGridFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks
, AdapterView.OnItemClickListener, PopupMenu.OnMenuItemClickListener, SearchView.OnQueryTextListener, ReportListener
, FilterChangeListener, CancelProgressListener, SortChangeListener {

	private static final String TAG = LogUtil.tagOf("2"+"DiscoveryFragment");
	
	private static final int PROFILE_LOADER_ID = 51;

	private static final int SUMMARY_LOADER_ID = 52;

    private TextView profileNameText;
    private TextView networkSizeText;
    private TextView activeInactiveRatioText;
	String ssid;
	private TextView emptyGridText;
	private Button emptyGridButton;
	PopupFactory popup;
	private ImageView networkIconView;
	private ImageView refreshButton;
	private ImageView graphButton;
	private ImageView moreButton;

	NetworkInfo networkInfo;
	NetworkProfile networkProfile;

	final Handler handler = new Handler();
	
	String bssid;
	private boolean showHistory;
	IExecutorService scanService;
	int activeHosts = 0;
	int totalHosts = 0;
	private int lastNetworkSize;
	
	boolean progressPending;
	boolean pendingProgressDialog;
	private ServiceConnection serviceConnection = new DiscoveryServiceConnection(this);
	private BroadcastReceiver scanStateReceiver = new ScanStateReceiver(this);
	boolean refreshing;
	boolean resumed = false;
	
    private String sortOrder;
    private String filterSelection;
    private String searchFilter = "";
	

    private boolean autoStart = true;
    
    private BindingToken serviceBinding;
    
    private GridView discoveryGrid;
	DeviceCursorAdapter resultAdapter;
	private QueryHandler queryHandler;
	private ConnectivityReceiver connectivityReceiver;
	
	private ReportHost hostCallback;
	
	private final ContentObserver contentObserver = new ResultsObserver(
			this, new Handler());
	
	/**
	 * Compares stored sort mode, filter option and privacy mode with the cached values and takes
	 * each that differs. The loader is reloaded only when something changed.
	 */
	private void applyPreferences () {
		// check if sort mode or filter changed
		boolean changed;
		
		String tmpSortOrder = sortOrderFor(AppUtils.getSortMode(getActivity()));

		changed = (false == tmpSortOrder.equals(sortOrder));
		if (changed) {
			sortOrder = tmpSortOrder;
		}
		// filterSelectionFor also sets the title and empty-state text, so this runs each time.
		String tmpFilterSelection = filterSelectionFor(AppUtils.getFilterOption(getActivity()));
		if (false == tmpFilterSelection.equals(filterSelection)) {
			filterSelection = tmpFilterSelection;
			changed = true;
		}

		boolean privacyModeEnabled = AppUtils.isPrivacyModeEnabled(getActivity());
		if (privacyMode != privacyModeEnabled) {
			privacyMode = privacyModeEnabled;
			changed = true;
		}
		if (changed) {
			ensureLoader(PROFILE_LOADER_ID, true);
		}
	}
	
	final void updateProfileDisplay() {
		if (networkInfo != null) {
			// The profile is only re-read while a network is known; otherwise the last profile
			// stays on screen.
			networkProfile = DataUtils.getOrCreateNetworkProfile(getActivity(), networkInfo);
		}

		if (networkProfile != null) {
		    profileNameText.setText(networkProfile.getSsid());
			ssid = networkProfile.getSsid();

			String emptyMessage = networkProfile.getEmptyMessage();
			boolean userEditable = networkProfile.isUserEditable();
			setEmptyState(emptyMessage, userEditable);

			int cidr = networkProfile.getCidr();
			// A prefix of 0 or less leaves the size label blank.
			if (cidr > 0) {
				int addressCount = AppUtils.cidrToAddressCount(cidr);
				networkSizeText.setText(getString(R.string.label_networkSize, cidr, Integer.toString(addressCount)));
			} else {
				networkSizeText.setText("");
			}
		}
	}
	
	final void destroyLoaders() {
		getLoaderManager().destroyLoader(PROFILE_LOADER_ID);
		getLoaderManager().destroyLoader(SUMMARY_LOADER_ID);
	}
	
	/**
	 * Returns false both when no service is bound and when the remote call fails.
	 */
	private boolean isScanning() {
		boolean scanning = false;

		if (scanService != null) {
			try {
				scanning = scanService.isScanning();
			} catch (RemoteException e) {
				LogUtil.debug(TAG, "could not access service: " + e.getMessage());
			}
		}
		return scanning;
	}
	
	private void setHostCounts(int devices, int totalDevices) {
		activeHosts = devices;
		totalHosts = totalDevices;
		// For example, 3 active of 10 known hosts shows "3/10".
		activeInactiveRatioText.setText(String.format("%d/%d", devices, totalDevices));
	}
	
	/**
	 * The query fields sortOrder, filterSelection and searchFilter are read only in onCreateLoader
	 * when a loader is built. Callers that change them pass forceReload true so an existing loader
	 * takes the rebuild path.
	 */
	private void ensureLoader(int loaderId, boolean forceReload) {
		android.support.v4.content.Loader loader = getLoaderManager().getLoader(loaderId);
		if (loader == null) {
			getLoaderManager().initLoader(loaderId, null, this);
		} else {
			if (forceReload) {
				getLoaderManager().restartLoader(loaderId, null, this);
			} else {
				loader.forceLoad();
			}
		}
	}
	
	private void updateDeviceRow(long deviceid, ContentValues values) {
		Uri uri = ContentUris.withAppendedId(NetworkHostContract.CONTENT_URI, deviceid);
		// The update runs asynchronously with token -1. queryHandler exists only after
		// onActivityCreated() has run.
		queryHandler.startUpdate(-1, null, uri, values, null, null);
	}
	
	private void setEmptyState(String message, boolean showButton) {
		emptyGridText.setText(message);
		emptyGridButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Maps stored sort modes 0–5 to an ORDER BY clause for the host table. Any other mode yields
	 * null.
	 */
	private static String sortOrderFor(int sortMode ) {
		String order = null;
		switch (sortMode) {
		case 0:
			order = "ip_long";
			break;
		case 1:
			order = "nbt_name";
			break;
		case 2:
			order = "status DESC";
			break;
		case 3:
			order = "last_on DESC";
			break;
		case 4:
			order = "mac";
			break;
		case 5:
			order = "nic_vendor_name";
			break;
		}
		return order;
	}
	
	/**
	 * The result is appended after "net_profile_id=? ", so every non-empty selection starts with "
	 * AND". Values 0–3 are mapped; any other value yields null. Each case also updates the title
	 * and empty-state text.
	 */
	private String filterSelectionFor(int filterOption) {
		String selection = null;
		switch (filterOption) {
		case 0:
			selection = "";
			setActivityTitle(R.string.title_devices);
			setEmptyState(getString(R.string.scan_result_empty), false);
			break;
		case 1:
			selection = " AND is_favourite=1";
			setActivityTitle(R.string.activity_title_favourites);
			setEmptyState(getString(R.string.scan_result_favourite_empty), true);
			break;
		case 2:
			selection = " AND status=1";
			setActivityTitle(R.string.activity_title_connected);
			setEmptyState(getString(R.string.scan_result_connected_empty), true);
			break;
		case 3:
			selection = " AND is_monitored= 1";
			setActivityTitle(R.string.activity_title_monitored);
			setEmptyState(getString(R.string.scan_result_monitored_empty), true);
			break;
		}
		return selection;
	}
	
	private void setActivityTitle(int titleId) {
		getActivity().setTitle(titleId);
	}
	
	final void showProgressDialog() {
		ScanCancelDialogFragment dialog = ScanCancelDialogFragment.newInstance();
		dialog.getArguments().putString("extra_ssid", ssid);
		dialog.setTargetFragment(this, 0);
		// The tag "dialog_progress" is what dismissProgressDialog looks up.
		dialog.show(getFragmentManager(), "dialog_progress");
	}
	
	final void showFilterDialog() {
		FilterOptionDialogFragment dialog = FilterOptionDialogFragment.newInstance();
		dialog.getArguments().putString("extra_ssid", ssid);
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "dialog_filter_options");
	}
	
	/**
	 * Does nothing if no dialog has that tag or it is some other fragment type.
	 */
	final void dismissProgressDialog () {

		Fragment df = getFragmentManager().findFragmentByTag("dialog_progress");
		if (null != df) {
			if (df instanceof ScanCancelDialogFragment) {
				ScanCancelDialogFragment sdf = (ScanCancelDialogFragment) df;
				sdf.dismiss();
			}
		}
	}

	final void postRefresh() {
		handler.post(new NotificationRunnable(this));
	}

	/**
	 * Called on every service connection. The flag keeps a reconnect from starting a second scan.
	 */
	final void autoStartScan() {
		// start auto scan only once.
		if (autoStart) {
			autoStart = false;
			startScan();
		}
	}

	final boolean startScan() {
		boolean started = false;

		// Without a network the alert replaces the progress dialog. refreshing is left for the
		// caller to reset.
		if (networkInfo == null) {
			dismissProgressDialog();
			showMessageDialog(
					getString(R.string.no_network_dialog_message),
					getString(R.string.no_network_dialog_title), true);
		} else {
			if (null != scanService) {
				try {
					boolean scanning = scanService.isScanning();
					
					if (false == scanning) {
						lastNetworkSize = AppUtils.getCidr(getActivity());
						// A stored prefix of -2 means the prefix comes from the current network.
						int cidr = lastNetworkSize == -2 ? (null != networkInfo ? networkInfo.getCidr(): 24) : lastNetworkSize;
						networkSizeText.setText(getString(R.string.label_networkSize, cidr, Integer.toString(AppUtils.cidrToAddressCount(cidr))));
						scanService.startScan();
						started = true;
					}
				} catch (RemoteException relatedException) {
					LogUtil.debug(TAG,
							"could not access service: "
									+ relatedException.getMessage());
				}
			}
			// The progress dialog shown by the caller is closed when no scan began: no service, a
			// scan already running, or a remote failure.
			if (!started) {
				dismissProgressDialog();
			}
			// Cleared whether or not the scan started, so the refresh menu works again.
			refreshing = false;
		}
		return started;
	}

	final boolean stopScan() {
		boolean stopped = false;
		if (null != scanService) {
			try {
				boolean scanning;
				scanning = scanService.isScanning();
				if (scanning) {
					scanService.stopScan();
					stopped = true;
				}
			} catch (RemoteException relatedException) {
				LogUtil.debug(TAG,
						"could not access service: "
								+ relatedException.getMessage());
			}
		}
		return stopped;

	}

	// ==========================
	// dialog callbacks
	// ==========================

	@Override
	public final void onProgressCancelled() {
		// notify service to stop
		stopScan();
	}

    @Override
    public final void onFilterChanged() {
        applyPreferences();
    }

    @Override
    public final void onSortChanged() {
        applyPreferences();
    }

	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        
    	// Argument keys are optional. Without arguments the fragment shows live results rather
    	// than history.
    	final View discoveryRoot = inflater.inflate(R.layout.activity_discovery, null);
    	
    	networkInfo = NetworkInfo.fromContext(getActivity());
		
    	Bundle items = this.getArguments();
		if (null != items) {
			showHistory = items.getBoolean("arg_show_history");
			bssid = items.getString("arg_bssid");
			ssid = items.getString("arg_ssid");
		}
		
		discoveryGrid = (GridView) discoveryRoot.findViewById(R.id.discovery_list);
		emptyGridText = (TextView) discoveryRoot.findViewById(R.id.empty_grid_text);
		emptyGridButton = (Button) discoveryRoot.findViewById(R.id.empty_grid_btn);
		networkIconView = (ImageView) discoveryRoot.findViewById(R.id.network_icon);
		graphButton = (ImageView) discoveryRoot.findViewById(R.id.graph);
		refreshButton = (ImageView) discoveryRoot.findViewById(R.id.refresh);
        moreButton =(ImageView) discoveryRoot.findViewById(R.id.more);
        activeInactiveRatioText = (TextView) discoveryRoot.findViewById(R.id.active_inactive_host_ratio);
		profileNameText = (TextView) discoveryRoot.findViewById(R.id.profile_name);
        networkSizeText = (TextView) discoveryRoot.findViewById(R.id.labelNetworkSize);
        discoveryGrid.setEmptyView(discoveryRoot.findViewById(R.id.empty_grid_view));
        
        UiHelper.isLargeScreen(getActivity());
        
        moreButton.setVisibility(View.GONE);
        graphButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        
		emptyGridButton.setOnClickListener(new ScanToggleListener(this));
        graphButton.setOnClickListener(new ResultsActionListener(this));
        moreButton.setOnClickListener(new OptionsClickListener(this));
        networkIconView.setOnClickListener(new PopupToggleListener(this));
        
        // History mode neither opens device profiles nor rescans.
        if (false == showHistory) {
        	discoveryGrid.setOnItemClickListener(this);
            refreshButton.setOnClickListener(new ScanStartListener(this));
        }

        resultAdapter = new DeviceCursorAdapter(this, getActivity());
        discoveryGrid.setAdapter(resultAdapter);
        
		// Seeding these from preferences lets the first applyPreferences in onResume() see no
		// change and skip a reload.
		privacyMode = AppUtils.isPrivacyModeEnabled(getActivity());

		sortOrder = sortOrderFor(AppUtils.getSortMode(getActivity()));
		filterSelection = filterSelectionFor(AppUtils.getFilterOption(getActivity()));
		
        return discoveryRoot;
	}
	
	@Override
	public final ReportProvider getReportProvider() {
			return new DeviceListEmailSender(this);
	}
	
	/**
	 * A soft delete: the row stays, flagged is_deleted.
	 */
	final void removeDevice(long deviceId) {
		ContentValues cv = new ContentValues();
		cv.put("is_deleted", true);
		updateDeviceRow(deviceId, cv);
	}

	final void openEditor(long deviceId, boolean iconEdit) {
		Uri uri = NetworkHostContract.buildUri(String.valueOf(deviceId));
		String action = iconEdit ? "com.dornera.android.eznetscan.plus.action_edit_icon"
				: "com.dornera.android.eznetscan.plus.action_edit";
		Intent editIntent = new Intent(getActivity(),CustomEditActivity.class);
		editIntent.setData(uri).setAction(action);
		// Request code 101 identifies the editor result.
		startActivityForResult(editIntent, 101);
	}

    @Override
    public final void onAttach(Activity a){
       super.onAttach(a);
       // host must implement the required callback interface
       hostCallback = (ReportHost) a ;
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		setRetainInstance(true);

	}
	
	@Override
	public final void onLoaderReset(android.support.v4.content.Loader loader) {
		switch (loader.getId()) {
		case PROFILE_LOADER_ID:
			resultAdapter.swapCursor(null);
			break;
		}
	}

	@Override
	public final void onLoadFinished(android.support.v4.content.Loader loader,
			Object objectData) {

		Cursor data = (Cursor) objectData;
		int activeDevices, totalDevices;
		switch (loader.getId()) {
		case PROFILE_LOADER_ID:
			resultAdapter.changeCursor(data);
			break;
		case SUMMARY_LOADER_ID:
			activeDevices = 0;
			totalDevices = 0;
			// A null summary cursor leaves the counts as they were. An empty cursor shows 0/0.
			// Column 0 holds the active count and column 1 the total.
			if (null != data) {
				if (data.getCount() > 0) {
					if (data.moveToNext()) {
						activeDevices = data.getInt(0);
						totalDevices = data.getInt(1);
					}
				}
				setHostCounts(activeDevices, totalDevices);
			}
			break;
		}
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		MenuItem mSettings = menu.findItem(R.id.menu_settings);
		if (showHistory) {
			mSettings.setVisible(false);
		}

		MenuItem mRefresh = menu.findItem(R.id.menu_refresh);
		mRefresh.setVisible(true);
		
		MenuItem mSearch = menu.findItem(R.id.menu_search);
		mSearch.setVisible(true);

		MenuItem mSortMode = menu.findItem(R.id.menu_sortmode);
		mSortMode.setVisible(true);
		
		SearchView mSearchView = (SearchView) menu.findItem(R.id.menu_search)
				.getActionView();
		mSearchView.setQueryHint(getString(R.string.ab_disc_activity_search_by_name_hint));

		 // Reaches the private SearchView field "mSearchButton" to swap its icon. If the field is
		 // missing or inaccessible, the stock icon stays.
		 try {
		 Field f = SearchView.class.getDeclaredField("mSearchButton");
		 f.setAccessible(true);
		 ImageView img =(ImageView)f.get(mSearchView);
		 img.setImageResource(R.drawable.ic_menu_search);
		 }
		 catch (NoSuchFieldException e1) {
		 e1.printStackTrace();
		 } catch (IllegalArgumentException e1) {
		 e1.printStackTrace();
		 } catch (IllegalAccessException e1) {
		 e1.printStackTrace();
		 }	
		 
		mSearchView.setOnQueryTextListener(this);

	}

    public final void showHeaderMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(),v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.discovery_header_options);
        popupMenu.show();
    }
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Restores the cleared auto-start flag saved in onSaveInstanceState(), so a recreated
		// fragment does not scan again.
		if (null != savedInstanceState) {
			autoStart = savedInstanceState.getBoolean("savedstate_auto_start");
		}
		// Receivers and the service binding exist only in live mode. onDestroyView() undoes
		// them under the same condition.
		if (false == showHistory) {

			connectivityReceiver = new ConnectivityReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.dornera.android.eznetscan.plus.action.connectivity_state_changed");
			android.support.v4.content.LocalBroadcastManager
					.getInstance(getActivity())
					.registerReceiver(connectivityReceiver, filter);

			// listen to only start and finished broadcast
			IntentFilter scanFilter = new IntentFilter();
			scanFilter.addAction("com.dornera.android.eznetscan.plus.scan_started");
			scanFilter
					.addAction("com.dornera.android.eznetscan.plus.scan_finished");
			getActivity().registerReceiver(scanStateReceiver,
					scanFilter);

			serviceBinding = ExecutorServiceBinder.bind(
					getActivity(), serviceConnection);
			if (null == serviceBinding) {
				LogUtil.info(TAG, "failed to bind with service. finishing activity");
				// With no service the screen cannot scan, so the hosting activity is closed.
				getActivity().finish();
			}
		}
	}
	
	final void putArgument(String key, String value) {
		getArguments().putString(key, value);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		if (item.getItemId() == R.id.menu_search) {
			consumed = true;
		} else if (item.getItemId() == R.id.menu_refresh) {
			consumed = true;
			// The flag blocks a second start until startScan or the no-network branch clears it.
			if (refreshing) {
				// a refresh is already running
			} else {
				refreshing = true;
				
				if (networkInfo == null) {
					showMessageDialog(
							getString(R.string.no_network_dialog_message),
							getString(R.string.no_network_dialog_title), true);
					refreshing = false;
				} else {

					showProgressDialog();
					startScan();
				}
			}
		} else if (item.getItemId() == R.id.menu_sortmode) {
			consumed = true;
			SortOptionDialogFragment choice= SortOptionDialogFragment.newInstance();	
			choice.setTargetFragment(this, 0) ;
			choice.show(getFragmentManager(), "dialog_sort_options");
		} else if (item.getItemId() == R.id.menu_filterby) {
			consumed = true;
			showFilterDialog();
		} else if (item.getItemId() == R.id.menu_exportCsv) {
			consumed = true;
			showExportDialog(ssid, bssid);
		} 
		return consumed;
	}

	@Override
	public final android.support.v4.content.Loader onCreateLoader(int loaderId, Bundle bundle) {
		android.support.v4.content.Loader loader = null;

		// update loader based on network profile
		if (networkProfile != null) {

			String networkId = String.valueOf(networkProfile.getId());
			Uri dataUri = NetworkProfileContract.buildUri(networkId);

			switch (loaderId) {
			case PROFILE_LOADER_ID:
				// The sort order is captured when the loader is built; later changes need a
				// rebuild.
				final String profiledSortOrder = sortOrder;
				// For example, a connected filter with search "ab" gives "net_profile_id=?  AND
				// status=1 AND (nbt_name LIKE 'ab%' OR display_name LIKE 'ab%')".
				String selection = "net_profile_id=? " + filterSelection + searchFilter;
				String[] args = new String[] { networkId };
				loader = new android.support.v4.content.CursorLoader(getActivity(),
						NetworkHostContract.CONTENT_URI, DeviceColumns.PROJECTION,
						selection, args, profiledSortOrder);
				break;
			case SUMMARY_LOADER_ID:
				selection = null;
				args = null;
				loader = new android.support.v4.content.CursorLoader(getActivity(), dataUri,
						SummaryColumns.PROJECTION, selection, args, null);
				break;
			}

		}
		return loader;
	}

	final void setMonitored(long deviceid, boolean monitorDevice) {
		ContentValues cv = new ContentValues();
		cv.put("is_monitored", monitorDevice);
		updateDeviceRow(deviceid, cv);
	}

	final void openGraph() {
		Uri networkUri = NetworkProfileContract.buildUri(String
				.valueOf(networkProfile.getId()));
		Intent graphIntent = new Intent(getActivity(),
				MultiGraphActivity.class);
		graphIntent.putExtra("network_name", ssid);
		graphIntent.setData(networkUri);
		startActivity(graphIntent);
	}
	
	final void setFavourite(long deviceid, boolean favourite) {
		ContentValues cv = new ContentValues();
		cv.put("is_favourite", favourite);
		updateDeviceRow(deviceid, cv);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		lastNetworkSize = AppUtils.getCidr(getActivity());
		// This must precede ensureLoader, because onCreateLoader builds nothing without
		// networkProfile.
		updateProfileDisplay();
		ensureLoader(PROFILE_LOADER_ID, false);
		
		if (autoStart) {
			showProgressDialog();
		}
		// Descendant URIs are included, so per-row updates such as updateDeviceRow also notify the
		// observer.
		resolver().registerContentObserver(NetworkHostContract.CONTENT_URI, true, contentObserver);
		queryHandler = new QueryHandler(this, resolver());
		
		// Registration is paired with the unregister in onDestroyView() under the same hasCommandPanel check.
		if (null != hostCallback && hostCallback.hasCommandPanel()) {
			hostCallback.addReportListener(this);
			
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Saving state clears auto-start, both here and in the bundle.
		autoStart = false;
		outState.putBoolean("savedstate_auto_start", false);
		super.onSaveInstanceState(outState);
	}

	final void reloadLoaders(boolean forceReload) {
		ensureLoader(PROFILE_LOADER_ID, forceReload);
		ensureLoader(SUMMARY_LOADER_ID, forceReload);
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		if (false == showHistory) {
			android.support.v4.content.LocalBroadcastManager
					.getInstance(getActivity()).unregisterReceiver(connectivityReceiver);
			getActivity().unregisterReceiver(scanStateReceiver);
			if (serviceBinding != null) {
				ExecutorServiceBinder.unbind(serviceBinding);
				// Android does not call onServiceDisconnected after an explicit unbind, so the
				// reference is dropped here.
				scanService = null;
			}
		}
		destroyLoaders();
		
		resolver().unregisterContentObserver(contentObserver);
		
	    if (null != hostCallback && hostCallback.hasCommandPanel()) {
	        hostCallback.removeReportListener(this);     
	    }
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long deviceid) {
		Uri deviceUri = NetworkHostContract.buildUri(String.valueOf(deviceid));
		Intent deviceProfileIntent = new Intent(getActivity(),
				DeviceProfileActivity.class);
		deviceProfileIntent.setData(deviceUri);
		// Requires networkProfile to be set.
		deviceProfileIntent.putExtra("extra_network_ssid", networkProfile.getSsid());
		deviceProfileIntent.putExtra("extra_network_bssid", networkProfile.getBssid());
		startActivity(deviceProfileIntent);
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			// A refresh already in progress is consumed without starting another.
			if (refreshing) {
				consumed = true;
				break;
			} else {
				refreshing = true;
			}
			if (networkInfo == null) {
				showMessageDialog(getString(R.string.no_network_dialog_message), getString(R.string.no_network_dialog_title), true);
				refreshing = false;
				consumed = true;
			} else {
				showProgressDialog();
				startScan();
			}
			break;
		case R.id.menu_graph:
			// The graph opens only when the grid has at least one device.
			if (null != resultAdapter && resultAdapter.getCount() > 0) {
				openGraph();
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setMessage(R.string.scan_result_empty);
        		dialog.setPositiveButton(R.string.button_ok, null);
        		dialog.show();
			}
			break;
		}
		return consumed;
	}

	@Override
	public final boolean onQueryTextChange(String querystring) {
		if (AppUtils.isEmptyString(querystring)) {
			// An empty query removes the name condition entirely.
			searchFilter = "";
		} else {
			// quotes are doubled so the query stays inside the SQL string literal
			String escaped = querystring.replace("'", "''");
			// The match is on the name prefix only; "O'B" becomes "O''B%".
			searchFilter = " AND ("
					+ "nbt_name LIKE '" + escaped
					+ "%' OR "
					+ "display_name LIKE '" + escaped
					+ "%')";
		}
		// searchFilter is read only when the loader is built, so a rebuild is forced on each
		// keystroke.
		ensureLoader(PROFILE_LOADER_ID, true);
		return true;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		// Filtering already happens on each text change, so submit has nothing left to do.
		return true;
	}
	
	@Override
    public final void onResume() {
		super.onResume() ;
		
		// A dismiss requested while the fragment was not resumed is carried out here.
		if (progressPending) {
			progressPending = false;
			dismissProgressDialog();
		}
		boolean scanning = isScanning();
		// The progress dialog is reopened only for a running scan. While auto-start is still
		// pending, onActivityCreated() has already shown it.
		if (scanning && pendingProgressDialog) {
			if (!autoStart) {
				pendingProgressDialog = false;
				showProgressDialog();
			}
		}
		// clean up notification if any
		AppUtils.cancelNotification(getActivity(),
		AppConstant.DEFAULT_NOTIFICATION_ID.getIntValue());
				
		int currentCidr = AppUtils.getCidr(getActivity());
		// lastNetworkSize is set in onActivityCreated() and startScan. A different stored prefix
		// on resume triggers a one-time toast.
		if (currentCidr != lastNetworkSize) {
			lastNetworkSize = currentCidr;
			Toast.makeText(getActivity(), R.string.toast_message_network_size_changed, Toast.LENGTH_SHORT).show();
		}
		// check for changes in sort mode or filter option
		applyPreferences();
		
        resumed = true ;
	}
	
	@Override
    public final void onPause() {   
        super.onPause();
        resumed = false ;
	}
}
