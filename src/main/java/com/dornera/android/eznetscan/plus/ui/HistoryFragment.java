/*
 * Shows the history of scanned networks in a grid fed by a cursor loader over the network profile
 * provider, listing only profiles with a positive modified date. The fragment is retained across
 * configuration changes, so its fields survive while the grid and adapter are rebuilt in
 * onActivityCreated(). A local broadcast receiver registered with the view tracks connectivity,
 * and networkInfo marks the current network, which cannot be deleted. Deleting flags the profile
 * and reloads, and tapping a row with scanned hosts opens the scan result screen for its BSSID and
 * SSID.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.MimeType;
import com.dornera.android.eznetscan.plus.common.UiHelper;
import com.dornera.android.net.NetworkInfo;
import com.dornera.lib.report.core.api.ReportDocument;

public final class HistoryFragment extends BaseFragment implements
	android.support.v4.app.LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener
{
	static
	{
		LogUtil.tagOf("HistoryFragment");
	}
	
	/**
	 * Package-visible so that the grid's click listeners can fetch rows by position.
	 */
	HistoryCursorAdapter adapter;

	private View rootView;
	private GridView historyGrid;

	/**
	 * The network the phone is on, or null, and bindView() and showDeleteDialog() compare row
	 * BSSIDs against it.
	 */
	NetworkInfo networkInfo;

	private Dialog deleteDialog;
	boolean dialogShowing;
	
	private ConnectionStateReceiver connectivityReceiver;

	// Sends the report of a scanned network through a mail app
	static void shareProfile(HistoryFragment fragment, long profileId)
	{
		// NetworkEmailTask writes the report for profileId into the document. The document's text
		// becomes the mail body, and the subject comes from the task.
		ReportDocument document = new ReportDocument();
		NetworkEmailTask report = new NetworkEmailTask(fragment, profileId);
		report.writeReport(document);

		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType(MimeType.MIME_TYPE_TEXT_MAIL.getMimeType());
		intent.putExtra("android.intent.extra.SUBJECT", report.getSubject());
		intent.putExtra("android.intent.extra.TEXT", document.getText());
		fragment.startActivity(intent);
	}

	static void resetNetworkInfo(HistoryFragment fragment, NetworkInfo info)
	{
		fragment.networkInfo = null;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Without a parent container there is nothing to attach to, so no view is created.
		if (container == null)
		{
			return null;
		}

		rootView = inflater.inflate(R.layout.fragment_history, null);
		
		getActivity().setTitle(R.string.title_history);

		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		// Retaining the instance keeps networkInfo, deleteDialog and dialogShowing across a
		// configuration change, while the view-bound fields are reassigned when the view is
		// rebuilt.
		setRetainInstance(true);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Each call creates a new receiver that only onDestroyView() unregisters, so the two
		// must stay paired.
		connectivityReceiver =
			new ConnectionStateReceiver(this);

		IntentFilter connectionStateFilter =
			new IntentFilter();
		connectionStateFilter.addAction("com.dornera.android.eznetscan.plus.action.connectivity_state_changed");

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(connectivityReceiver, connectionStateFilter);
	}

	final void refreshCurrentNetwork()
	{
		// An already known network is kept, and the system is queried only when networkInfo is
		// null.
		if (networkInfo == null)
		{
			networkInfo = NetworkInfo.fromContext(getActivity());
		}
		if (networkInfo != null)
		{
			// Makes sure the network the phone is on has its profile.
			DataUtils.getCurrentNetworkProfile(getActivity());
		}
	}
	
	final void deleteProfile(long profileId)
	{
		ContentResolver cr = resolver();

		// Targets the single profile row by appending its id to the contract URI.
		Uri historyUri = ContentUris.withAppendedId(NetworkProfileContract.CONTENT_URI, profileId);
		// This is a soft delete: the row is only flagged with is_deleted = 1, and then
		// loadData(true) forces the existing loader to reload.
		ContentValues cv = new ContentValues();
		cv.put("is_deleted", Integer.valueOf(1));
		cr.update(historyUri, cv, null, null);

		loadData(true);
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args)
	{
		// The id and args are ignored. The selection hides profiles whose modified_date is null or
		// 0, and a null sort order leaves ordering to the provider.
		return new CursorLoader(getActivity(), NetworkProfileContract.CONTENT_URI,
			NetworkColumns.PROJECTION, "modified_date IS NOT NULL AND modified_date>0",
			null, null);
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data)
	{
		Cursor cursor = (Cursor)data;
		if (loader.getId() == 0)
		{
			// changeCursor() closes the previous cursor, while onLoaderReset() uses
			// swapCursor(null), which does not, since there the loader owns the cursor.
			adapter.changeCursor(cursor);
		}
	}

	@Override
	public final void onLoaderReset(Loader loader)
	{
		if (loader.getId() == 0)
		{
			adapter.swapCursor(null);
		}
	}

	final void showDeleteDialog(int position)
	{
		// getItem() moves the adapter's cursor to this position, so the reads below come from the
		// tapped row.
		final Cursor cursor = ((Cursor)adapter.getItem(position));

		// Deleting the current network is not allowed
		if (networkInfo != null)
		{
			String bssid = cursor.getString(1);
			if (bssid != null && bssid.equals(networkInfo.getBssid()))
			{
				this.showMessageDialog(
					this.getString(R.string.history_current_network_delete_dialog_message),
						this.getString(R.string.label_delete), true
					);
				
				return;
			}		
		}
		// Column 0 is the row id used to build the delete URI, and column 3 names the network in
		// the message.
		final long profileId = cursor.getLong(0);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		AlertDialog alertDialog =
			builder.setTitle(R.string.label_delete)
				.setMessage(
					AppUtils.getFormattedString(getActivity(), R.string.history_scanned_network_delete_dialog_message, cursor.getString(3)))
				.setPositiveButton(R.string.button_ok, new DeleteProfileClickListener(this, profileId))
				.setNegativeButton(R.string.button_cancel, null).create();

		// Kept in a field so that onActivityCreated() can show it again and
		// onDestroyView() can dismiss it.
		deleteDialog = alertDialog;

		// These listeners keep dialogShowing in step with the dialog, and onActivityCreated()
		// relies on that flag to decide whether to reshow it.
		deleteDialog.setOnShowListener(new DialogShowListener(this));
		deleteDialog.setOnDismissListener(new DialogDismissListener(this));

		deleteDialog.show();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		refreshCurrentNetwork();

		historyGrid = (GridView)rootView.findViewById(R.id.history_list);
		historyGrid.setOnItemClickListener(this);
		historyGrid.setEmptyView(rootView.findViewById(R.id.empty_history_grid));

		adapter = new HistoryCursorAdapter(this, getActivity());

		historyGrid.setAdapter(adapter);
		
		// Shows again the delete dialog kept from before the view was rebuilt, if the flag still
		// says it was on screen.
		if (dialogShowing && deleteDialog != null)
		{
			deleteDialog.show();
		}
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu)
	{
		// Hides the settings menu item while this screen is showing.
		if (menu.findItem(R.id.menu_home_settings).isVisible())
		{
			menu.findItem(R.id.menu_home_settings).setVisible(false);
		}
		
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		// Passes false, so an existing loader goes through restartLoader rather than forceLoad().
		loadData(false);
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();

		// Dismissing fires DialogDismissListener, which clears dialogShowing, so a later
		// onActivityCreated() will not reshow the dialog.
		if (deleteDialog != null && deleteDialog.isShowing())
		{
			deleteDialog.dismiss();
		}
		
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectivityReceiver);
	}

	final void loadData(boolean restart)
	{
        // Loader 0 is the only loader. For example, the first onStart() finds none and calls
        // initLoader(), while deleteProfile() later finds it and calls forceLoad().
        Loader loader = getLoaderManager().getLoader(0);

        if (loader == null)
    	{
        	getLoaderManager().initLoader(0, null, this);
    	}
    	else if (restart)
    	{
    		loader.forceLoad();
    	}
    	else
    	{
    		getLoaderManager().restartLoader(0, null, this);
    	}
	}

	@Override
    public final void onItemClick(AdapterView parent, View v, int position, long id)
    {
		Intent intent = new Intent(this.getActivity(), ScanResultActivity.class);

		// Empty strings stay in the extras when the adapter returns no cursor for the position.
		String bssid = "";
		String ssid = "";
		
		Cursor recentScanCursor = (Cursor)adapter.getItem(position);
		if (recentScanCursor != null)
		{
			int scanCountIndex = 
				recentScanCursor.getColumnIndex("discovered_host_count_live");

			int scanCount = recentScanCursor.getInt(scanCountIndex);

			// A network with no discovered hosts has nothing to show, so a toast is shown instead
			// of opening the scan result screen.
			if (scanCount == 0)
			{
				UiHelper.showToast(getActivity(), getString(R.string.toast_noScannedDataForDisplay));
				return;
			}

			// Columns are looked up by name here, unlike the fixed indexes used elsewhere on the
			// same cursor.
			int bssidCol = recentScanCursor.getColumnIndex("bssid");
			int ssidCol = recentScanCursor.getColumnIndex("ssid");

			bssid = recentScanCursor.getString(bssidCol);
			ssid = recentScanCursor.getString(ssidCol);
		}

		intent.putExtra("extra_network_bssid", bssid);
		intent.putExtra("extra_network_ssid", ssid);

		startActivity(intent);
    }

}
