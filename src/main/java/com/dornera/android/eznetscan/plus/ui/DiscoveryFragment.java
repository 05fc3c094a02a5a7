/*
 * Shows the devices stored for one network profile in a grid, under a header with the profile
 * name, the active/total host counts and the address range, and lets the user search, sort,
 * filter, mark and open devices. The profile is looked up by SSID and BSSID. Two loaders read from
 * the content provider: loader 1 for device rows and loader 3 for the host counts. Search, sort
 * and filter each keep a SQL fragment in a field, and rebuilding loader 1 folds them into its
 * query. Device flag edits go through scanObserver, and a content observer on host data reloads
 * both loaders when rows change.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppConstant;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;
import com.dornera.android.eznetscan.plus.ui.editing.CustomEditActivity;
import com.dornera.android.eznetscan.plus.ui.graph.MultiGraphActivity;
import com.dornera.android.eznetscan.plus.ui.widget.popup.PopupFactory;
import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportListener;
import com.dornera.lib.report.core.api.ReportHost;

import java.lang.reflect.Field;

/**
 * Serves as loader callbacks, grid click handler, search listener and report listener for the host
 * activity's command panel. Small listener classes call back into its package-visible members.
 */
public final class DiscoveryFragment extends DeviceGridFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, ReportListener {

	/**
	 * Package-visible so GraphClickListener can check whether any device rows are loaded.
	 */
	DeviceCursorAdapter adapter;
	/**
	 * Created in the constructor, registered in onActivityCreated and unregistered in
	 * onDestroyView.
	 */
	private final ContentObserver contentObserver;
	/**
	 * Host activity, kept from onAttach; onResume and onPause use it to add and remove this
	 * fragment as a report listener.
	 */
	private ReportHost callbacks;
	/**
	 * Built on first tap by MoreClickListener and then reused; onDestroyView clears it only when
	 * it was showing.
	 */
	PopupFactory popup;
	/**
	 * Empty until the user types, so loader 1 first runs with only the profile and filter
	 * conditions.
	 */
	private String searchClause = "";
	/**
	 * Set from stored preferences in onActivityCreated before loader 1 first starts. It goes
	 * straight after "net_profile_id=? ", so any non-empty value begins with " AND".
	 */
	private String filterClause;
	/**
	 * ORDER BY text for loader 1, produced by sortOrderFor from the stored sort mode.
	 */
	private String sortClause;
	private GridView deviceGrid;
	private Dialog sortDialog, filterDialog;
	/**
	 * SSID from getSsid() in onCreate. Together with bssid it selects the stored profile, and both
	 * are passed on to the device screen and the export dialog.
	 */
	private String networkName;
	private String bssid;
	private TextView emptyText;
	private Button emptyButton;
	private TextView hostRatioText;
	private TextView profileNameText;
	private ImageView networkIconView;
	private ImageView graphView;
	private ImageView moreView;
	private TextView networkSizeText;
	/**
	 * Carries out device updates; it is created at the end of onActivityCreated.
	 */
	private QueryHandler scanObserver;

	/**
	 * Null until loadNetwork finds a stored profile. restartLoader does nothing while it is null,
	 * and onCreateLoader, openGraph, MoreClickListener and ShareTextSource read it.
	 */
	NetworkProfile network;
	/**
	 * Last shown counts, written only by showHostCount and read by ShareTextSource for the report.
	 */
	int activeHosts = 0, totalHosts = 0;

	/**
	 * The observer's Handler is made here, so its onChange calls run on the looper of the thread
	 * that constructs the fragment.
	 */
	public DiscoveryFragment() {
		this.contentObserver = new ResultObserver(this, new Handler());
	}

	/**
	 * When no profile is stored, the header keeps its layout text and network stays null. The
	 * counts shown here come from the profile record and are replaced later by loader 3's result.
	 */
	private void loadNetwork() {
		network = DataUtils.getNetworkProfile(getActivity(), networkName, bssid, false);
		if (network != null) {
			profileNameText.setText(networkName);
			showHostCount(network.getActiveHostCount(), network.getTotalHostCount());
			// The size line shows the CIDR value next to the address count that
			// AppUtils.cidrToAddressCount returns for it.
			networkSizeText.setText(getString(R.string.label_networkSize, network.getCidr(),
					Integer.toString(AppUtils.cidrToAddressCount(network.getCidr()))));
		}
	}

	/**
	 * Builds a new single-choice dialog on each call and pre-selects the stored mode. sortDialog
	 * keeps it so onSaveInstanceState can record whether it is showing and onDestroyView can
	 * dismiss it.
	 */
	private void showSortDialog() {
		FragmentActivity activity = getActivity();
		final String[] entryValues = getResources().getStringArray(R.array.sortModeValues);
		int sortMode = AppUtils.getSortMode(activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(getString(R.string.dialog_title_sort_option));
		// SortChoiceListener maps the picked index through sortModeValues, so that array must stay
		// in the same order as sortModeOptions.
		builder.setSingleChoiceItems(R.array.sortModeOptions, sortMode, new SortChoiceListener(this, entryValues, activity));
		this.sortDialog = builder.create();
		this.sortDialog.show();
	}
	
	/**
	 * Package-visible for FilterClickListener. It follows the same pattern as showSortDialog,
	 * using the filter arrays and filterDialog.
	 */
	final void showFilterDialog() {
		FragmentActivity activity = getActivity();
		final String[] entryValues = getResources().getStringArray(R.array.filterValues);
		int filterOption = AppUtils.getFilterOption(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(getString(R.string.dialog_title_filter_option));
		builder.setSingleChoiceItems(R.array.filterOptions, filterOption, new FilterChoiceListener(this, entryValues, activity));
		this.filterDialog = builder.create();
		this.filterDialog.show();
	}

	/**
	 * Keeps the counts for the report and shows them as active/total; for example, 3 and 12 are
	 * shown as "3/12".
	 */
	private void showHostCount(int active, int total) {
		activeHosts = active;
		totalHosts = total;
		hostRatioText.setText(String.format("%d/%d", active, total));
	}

	/**
	 * The update runs through scanObserver with token -1, so it must be created in
	 * onActivityCreated before any device action reaches here.
	 */
	private void updateDevice(long deviceProfileId, ContentValues contentValues) {
		final Uri uri = ContentUris.withAppendedId(NetworkHostContract.CONTENT_URI, deviceProfileId);
		// No selection is passed, so the record is picked by the row URI alone.
		scanObserver.startUpdate(-1, null, uri, contentValues, null, null);
	}

	// Opens the custom editor for a device, or for its icon only.
	final void openEditor(long deviceProfileId, boolean editIcon) {
		// The editor gets the host URI as data, the action string chooses between a full edit and
		// an icon edit, and the result comes back under request code 101.
		final Uri uri = NetworkHostContract.buildUri(String.valueOf(deviceProfileId));
		String action = editIcon ? "com.dornera.android.eznetscan.plus.action_edit_icon"
				: "com.dornera.android.eznetscan.plus.action_edit";
		Intent intent = new Intent(getActivity(), CustomEditActivity.class);
		intent.setData(uri).setAction(action);
		startActivityForResult(intent, 101);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_discovery, null);
        // Captured here so refreshIfChanged can notice a later change of privacy mode and reload.
        this.privacyMode = AppUtils.isPrivacyModeEnabled(getActivity());
		this.deviceGrid = (GridView) rootView.findViewById(R.id.discovery_list);
		this.emptyText = (TextView) rootView.findViewById(R.id.empty_grid_text);
		this.emptyButton = (Button) rootView.findViewById(R.id.empty_grid_btn);
		this.networkIconView = (ImageView) rootView.findViewById(R.id.network_icon);
		this.graphView = (ImageView) rootView.findViewById(R.id.graph);
		// The header shows the graph icon and hides the more icon; tapping the network icon opens
		// the popup instead.
		this.graphView.setVisibility(View.VISIBLE);
		this.moreView = (ImageView) rootView.findViewById(R.id.more);
		this.moreView.setVisibility(View.GONE);
		this.hostRatioText = (TextView) rootView.findViewById(R.id.active_inactive_host_ratio);
		this.profileNameText = (TextView) rootView.findViewById(R.id.profile_name);
		this.networkSizeText = (TextView) rootView.findViewById(R.id.labelNetworkSize);

		// The grid shows this view while the adapter has no rows. filterClauseFor sets its text
		// and decides whether its button is visible.
		deviceGrid.setEmptyView(rootView.findViewById(R.id.empty_grid_view));

		// The empty-view button reopens the filter dialog, so the user can drop a filter that
		// leaves the grid empty.
		this.emptyButton.setOnClickListener(new FilterClickListener(this));

		this.graphView.setOnClickListener(new GraphClickListener(this));
		this.networkIconView.setOnClickListener(new MoreClickListener(this));

		// Loader 1 supplies the adapter's cursor in onLoadFinished.
		adapter = new DeviceCursorAdapter(this, getActivity());
		deviceGrid.setAdapter(adapter);
		deviceGrid.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public final ReportProvider getReportProvider() {
		// Returns a fresh provider on each call. It reads the fragment's network and counts when
		// the report is written, not when it is created.
		return new ShareTextSource(this);
	}

	/**
	 * Callers pass true after a filter, search or sort clause changed, and false when only the
	 * stored data changed. Without a stored profile there is nothing to load.
	 */
	final void restartLoader(int loaderId, boolean discardExisting) {
        if (network == null) {
            return;
        }
        if (discardExisting) {
            // Drops the old loader and calls onCreateLoader again, so the current clauses are
            // used.
            getLoaderManager().restartLoader(loaderId, null, this);
        } else {
            // Reuses the existing loader with its old query and only reloads the data. If none
            // exists yet, initLoader creates one through onCreateLoader.
            final android.support.v4.content.Loader l = getLoaderManager().getLoader(loaderId);
            if (l == null) {
                getLoaderManager().initLoader(loaderId, null, this);
            } else {
                l.forceLoad();
            }
        }
    }

	/**
	 * This method, setMonitored and setFavourite each write one flag column on a host row through
	 * updateDevice. This one sets is_deleted instead of removing the row.
	 */
	final void removeDevice(long deviceProfileId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("is_deleted", true);
		updateDevice(deviceProfileId, contentValues);
	}

    final void setMonitored(long deviceProfileId, boolean monitored) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_monitored", monitored);
        updateDevice(deviceProfileId, contentValues);
    }

    @Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ReportHost, or this cast throws
		// ClassCastException.
		this.callbacks = (ReportHost) activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.networkName = this.getSsid();
		// getArguments() must return a bundle; without one, this line throws NullPointerException.
		this.bssid = this.getArguments().getString("arg_bssid");
		// Reopens the dialogs that onSaveInstanceState recorded as showing when state was saved.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("was_showing_sortby_dialog")) {
				showSortDialog();
			}
			if (savedInstanceState.getBoolean("was_showing_filterby_dialog")) {
				showFilterDialog();
			}		
		}
		// Lets onPrepareOptionsMenu and onOptionsItemSelected take part in the activity's menu.
		setHasOptionsMenu(true);
	}
	
	@Override
	public final void onLoaderReset(android.support.v4.content.Loader devices) {
		final int id = devices.getId();
		// Only the device grid holds a loader cursor. swapCursor(null) releases it without closing
		// it, because the loader owns that cursor.
		if (id == 1) {
			adapter.swapCursor(null);
		}
	}

	@Override
	public final void onLoadFinished(android.support.v4.content.Loader loader, Object o) {
		final int id = loader.getId();
		Cursor data = (Cursor) o;
		if (id == 1) {
			adapter.changeCursor(data);
		} else if (id == 3 && data != null) {
			int activeHosts = 0;
			int totalHosts = 0;
			// Column 0 is read as the active count and column 1 as the total, so
			// SummaryColumns.PROJECTION must list them in that order. With no rows the header
			// shows 0/0; with a null cursor nothing changes.
			if (data.getCount() > 0 && data.moveToNext()) {
				activeHosts = data.getInt(0);
				totalHosts = data.getInt(1);
			}
			showHostCount(activeHosts, totalHosts);
		}		
	}
	
	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_search).setVisible(true);
		menu.findItem(R.id.menu_sortmode).setVisible(true);

		// The search item's action view must be a SearchView. Its hint and query listener are set
		// each time the menu is prepared.
		SearchView mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		mSearchView.setQueryHint(getString(R.string.ab_disc_activity_search_by_name_hint));
		// Replaces the search button icon through the private field of SearchView.
		try {
			Field field = SearchView.class.getDeclaredField("mSearchButton");
			field.setAccessible(true);
			ImageView mSearchBtn = (ImageView) field.get(mSearchView);
			mSearchBtn.setImageResource(R.drawable.ic_menu_search);
		} catch (final NoSuchFieldException e) {
			// If the field is missing or not accessible, the default icon stays; the query
			// listener below is set either way.
			e.printStackTrace();
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		}
		mSearchView.setOnQueryTextListener(this);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = true;
		// Search needs no action here: typing reaches onQueryTextChange through the listener set
		// in onPrepareOptionsMenu.
		if (item.getItemId() == R.id.menu_search) {
		} else if (item.getItemId() == R.id.menu_sortmode) {
			showSortDialog();
		} else if (item.getItemId() == R.id.menu_filterby) {
			showFilterDialog();
		} else if (item.getItemId() == R.id.menu_exportCsv) {
			showExportDialog(networkName, bssid);
		} else {
			// Items not handled here are reported as false.
			handled = false;
		}

		return handled;
	}
	
	// Loader 1 lists the devices, loader 3 counts the active and total hosts.
	@Override
	public final android.support.v4.content.Loader onCreateLoader(final int type, final Bundle args) {
		// Requires network to be loaded already; restartLoader starts no loader without it.
		final String profileId = String.valueOf(network.getId());

		// The summary loader queries the profile's own URI. The device loader queries all hosts
		// and narrows them to this profile through the bound selection argument.
		final Uri uri = NetworkProfileContract.buildUri(profileId);
		if (uri != null) {
			if (type == 1) {
				// With filter mode 1 and search text "ab", the selection reads "net_profile_id=?
				// AND is_favourite=1 AND (nbt_name LIKE 'ab%' OR display_name LIKE 'ab%')", with
				// the profile ID bound to the placeholder.
				return new android.support.v4.content.CursorLoader(getActivity(), NetworkHostContract.CONTENT_URI, DeviceColumns.PROJECTION, "net_profile_id=? " + filterClause + searchClause, new String[] { profileId }, sortClause);
			} else if (type == 3) {
				return new android.support.v4.content.CursorLoader(getActivity(), uri, SummaryColumns.PROJECTION, null, null, null);
			}
		}
		// Any other loader ID, or a null profile URI, yields no loader.
		return null;
	}
	
	final void setFavourite(long deviceProfileId, boolean favourite) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("is_favourite", favourite);
		updateDevice(deviceProfileId, contentValues);
	}

	/**
	 * Checks sort, filter and privacy mode, and takes each that differs. One change is enough to
	 * reload the header and rebuild both loaders with the current clauses.
	 */
	final void refreshIfChanged() {
		boolean show = false;
		// The clauses start with the values onActivityCreated set, so the first onResume finds no
		// change unless a preference changed in between.
		final int sortMode = AppUtils.getSortMode(this.getActivity());
		final String orderBy = sortOrderFor(sortMode);
		if (!orderBy.equals(this.sortClause)) {
			this.sortClause = orderBy;
			show = true;
		}
		final int filterMode = AppUtils.getFilterOption(this.getActivity());
		String whereClause = filterClauseFor(filterMode);
		if (!whereClause.equals(this.filterClause)) {
			this.filterClause = whereClause;
			show = true;
		}
		boolean maskMacAddresses = AppUtils.isPrivacyModeEnabled(this.getActivity());
		if (this.privacyMode != maskMacAddresses) {
			this.privacyMode = maskMacAddresses;
			show = true;
		}
		if (show) {
			// Reloading the profile refreshes the header. Passing true makes both loaders rebuild
			// from the new clauses, because reusing them would keep the old selection and order.
			this.loadNetwork();
			restartLoader(1, true);
			restartLoader(3, true);
		}
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both clauses must be set before loader 1 starts, because onCreateLoader concatenates them
		// into its selection.
		this.sortClause = sortOrderFor(AppUtils.getSortMode(getActivity()));
		this.filterClause = filterClauseFor(AppUtils.getFilterOption(getActivity()));
		loadNetwork();
		// Only the device loader starts here. Loader 3 is first created when refreshIfChanged or
		// ResultObserver asks for it, and until then the header shows the profile's stored counts.
		restartLoader(1, false);
		// Passing true also reports changes to URIs below the host content URI, such as single
		// host rows.
		resolver().registerContentObserver(NetworkHostContract.CONTENT_URI, true, contentObserver);

		new Handler(new NoOpHandlerCallback(this));
		scanObserver = new QueryHandler(this, resolver());
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Saves dialog visibility so onCreate(Bundle) can reopen them.
		outState.putBoolean("was_showing_sortby_dialog", sortDialog != null ? sortDialog.isShowing() : false);
		outState.putBoolean("was_showing_filterby_dialog", filterDialog != null ? filterDialog.isShowing() : false);
		outState.putString("csv_file_name", null);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Destroying both loaders makes the next view start with new ones built from the clauses
		// current at that time.
		getLoaderManager().destroyLoader(1);
		getLoaderManager().destroyLoader(3);

		// Stops the observer registered in onActivityCreated from calling into this fragment.
		resolver().unregisterContentObserver(contentObserver);

		// The popup and both dialogs are dismissed only if they are showing, and only in that case
		// set to null.
		if (popup != null) {
			if (popup.isShowing()) {
				popup.dismiss();
				popup = null;
			}
		}

		if (sortDialog != null) {
			if (sortDialog.isShowing()) {
				sortDialog.dismiss();
				sortDialog = null;
			}
		}

		if (filterDialog != null) {
			if (filterDialog.isShowing()) {
				filterDialog.dismiss();
				filterDialog = null;
			}
		}
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// id is the row ID the adapter reports for the tapped cell, used as the host ID in the
		// detail URI. The SSID and BSSID go along as extras.
		final Uri deviceUri = NetworkHostContract.buildUri(String.valueOf(id));
		Intent intent = new Intent(getActivity(), DeviceProfileActivity.class);
		intent.setData(deviceUri);
		intent.putExtra("extra_network_ssid", networkName);
		intent.putExtra("extra_network_bssid", bssid);
		startActivity(intent);
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		if (!AppUtils.isEmptyString(newText)) {
			// Quotes are doubled so the text stays inside the SQL string literal.
			String escapedText = newText.replace("'", "''");
			// For input O'Neil the clause becomes " AND (nbt_name LIKE 'O''Neil%' OR display_name
			// LIKE 'O''Neil%')", a prefix match on either name.
			searchClause = " AND (nbt_name LIKE '" + escapedText + "%' OR display_name LIKE '" + escapedText + "%')";
		} else {
			searchClause = "";
		}
		// true is needed because the selection text changed; a forced reload would rerun the old
		// selection.
		restartLoader(1, true);
		return true;
	}

	@Override
	public final boolean onQueryTextSubmit(String newText) {
		// Submitting does nothing more, because results already follow each change to the text.
		return true;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Clears the default notification.
		AppUtils.cancelNotification(this.getActivity(), AppConstant.DEFAULT_NOTIFICATION_ID.getIntValue());
		// Registration is paired with removal in onPause, and happens only when the host has a
		// command panel.
		if (callbacks != null && callbacks.hasCommandPanel()) {
			callbacks.addReportListener(this);
		}
		// Picks up sort, filter or privacy changes made while the fragment was not resumed.
		this.refreshIfChanged();
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		
		if (callbacks != null && callbacks.hasCommandPanel()) {
			callbacks.removeReportListener(this);
		}
	}

	/**
	 * network must be loaded here. GraphClickListener calls this only when the grid has rows, and
	 * rows exist only after loader 1 has run, which in turn needs a profile.
	 */
	final void openGraph() {
		Intent graphActivityIntent = new Intent(this.getActivity(), MultiGraphActivity.class);
		graphActivityIntent.putExtra("network_name", network.getName());
		graphActivityIntent.setData(NetworkProfileContract.buildUri(String.valueOf(network.getId())));
		startActivity(graphActivityIntent);
	}

	/**
	 * Maps the stored sort mode to an ORDER BY clause; for example, mode 2 gives "status DESC" and
	 * mode 0 gives "ip_long". Values outside 0 to 5 leave it null.
	 */
	private static String sortOrderFor(final int sortMode) {
		String orderBy = null;
		switch (sortMode) {
		case 1:
			orderBy = "nbt_name";
			break;
		case 2:
			orderBy = "status DESC";
			break;
		case 3:
			orderBy = "last_on DESC";
			break;

		case 0:
			orderBy = "ip_long";
			break;
		case 4:
			orderBy = "mac";
			break;
		case 5:
			orderBy = "nic_vendor_name";
			break;

		default:
			break;
		}
		return orderBy;
	}
	
	/**
	 * Besides the clause, this sets the title, the empty text and the button, so the views from
	 * onCreateView(LayoutInflater…) must already exist. Non-empty clauses start with " AND".
	 */
	private String filterClauseFor(final int filterMode) {
		String whereClause = null;
		// The defaults are reset first, so mode 0 ends with the generic empty text and no button.
		this.emptyText.setText(R.string.scan_result_empty);
		this.emptyButton.setVisibility(View.GONE);
		switch (filterMode) {
		case 0:
			whereClause = "";
			this.getActivity().setTitle(R.string.title_devices);
			break;
		case 1:
			// Each filter adds one column test. Modes 1 to 3 also show the button, so the user can
			// change the filter from the empty grid.
			whereClause = " AND is_favourite=1";
			this.getActivity().setTitle(R.string.activity_title_favourites);
			this.emptyText.setText(R.string.scan_result_favourite_empty);
			this.emptyButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			whereClause = " AND status=1";
			this.getActivity().setTitle(R.string.activity_title_connected);
			this.emptyText.setText(R.string.scan_result_connected_empty);
			this.emptyButton.setVisibility(View.VISIBLE);
			break;
			
		case 3:
			whereClause = " AND is_monitored= 1";
			this.getActivity().setTitle(R.string.activity_title_monitored);
			this.emptyText.setText(R.string.scan_result_monitored_empty);
			this.emptyButton.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
		return whereClause;
	}
}
