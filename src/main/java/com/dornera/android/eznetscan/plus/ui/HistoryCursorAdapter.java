/*
 * Binds rows of the scanned-network history cursor to grid cells. The adapter starts without a
 * cursor, and HistoryFragment hands it one when its loader finishes. Each bind tags the delete,
 * export and share buttons with the row's position and attaches fresh click listeners, which later
 * use that position to fetch the row back through the adapter.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.ui.widget.ezImageView;
import com.dornera.android.eznetscan.plus.common.AppUtils;

final class HistoryCursorAdapter extends CursorAdapter
{
	HistoryFragment fragment;

	public HistoryCursorAdapter(HistoryFragment fragment, Context context)
	{
		// Starts with a null cursor and auto-requery enabled, and the real cursor arrives through
		// changeCursor() in the fragment's onLoadFinished().
		super(context, null, true);

		this.fragment = fragment;
	}
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return fragment.getActivity().getLayoutInflater().inflate(R.layout.adapter_view_history_grid, parent, false);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor)
	{
		int position = cursor.getPosition();
	
		TextView networkNameTextView = (TextView) view.findViewById(R.id.network_name_history);
		TextView lastScanDateTextView = (TextView) view.findViewById(R.id.last_scan_date_history);
		TextView lastScanResultTextView = (TextView) view.findViewById(R.id.last_scan_result_history);
		TextView externalIpTextView = (TextView) view.findViewById(R.id.external_ip_history);
		TextView bssidTextView = (TextView) view.findViewById(R.id.bssid_history);
		TextView gatewayTextView = (TextView) view.findViewById(R.id.gateway_history);
		TextView subnetTextView = (TextView) view.findViewById(R.id.subnet_history);
		ezImageView networkSignalImageView = (ezImageView) view.findViewById(R.id.history_icon);
		ezImageView networkDeleteImageButton = (ezImageView) view.findViewById(R.id.delete_profile);
		ezImageView deviceExportImageButton = (ezImageView) view.findViewById(R.id.export_profile);
		ezImageView deviceShareImageButton = (ezImageView) view.findViewById(R.id.share_profile);

		// HistoryDeleteClickListener and HistoryExportClickListener read this position tag back to
		// find the row, so it is set again on every bind because views are recycled.
		networkDeleteImageButton.setTag(Integer.valueOf(position));
		deviceShareImageButton.setTag(Integer.valueOf(position));
		deviceExportImageButton.setTag(Integer.valueOf(position));
		
		// With no current network the icon is the inflated one, also on a recycled view.
		if (fragment.networkInfo != null)
		{
			// Column 1 holds the BSSID. The row of the network the phone is on gets the signal
			// icon, and every other row gets the plain Wi-Fi icon.
			String bssid = cursor.getString(1);
			if (bssid != null && bssid.equals(fragment.networkInfo.getBssid()))
			{
				networkSignalImageView.setImageResource(R.drawable.signal_small_4);
			}
			else
			{
				networkSignalImageView.setImageResource(R.drawable.ic_wifi);
			}
		}
		else
		{
			networkSignalImageView.setImageResource(R.drawable.ic_wifi);
		}

		bssidTextView.setText(cursor.getString(1));
		gatewayTextView.setText(cursor.getString(10));

		int activeHostCount = cursor.getInt(8);
		int discoveredHostCount = cursor.getInt(9);

		// For example, 3 active hosts out of 7 discovered shows as "3/7".
		lastScanResultTextView.setText(String.format("%d/%d", activeHostCount, discoveredHostCount));

		subnetTextView.setText(cursor.getString(4));
		externalIpTextView.setText(cursor.getString(7));

		long lastScanDate = cursor.getLong(5);
		// A date of 0 or less means the network has no scan data, so the cell shows "No scan data"
		// instead of a formatted date.
		lastScanDateTextView.setText(
			lastScanDate > 0 ?
				AppUtils.formatDateTime(lastScanDate, true) :
					"No scan data");

		// A name type of 1 takes the name from column 2, and any other value takes it from column
		// 3.
		int nameType = cursor.getInt(6);
		String networkName = (nameType == 1) ? cursor.getString(2) : cursor.getString(3);
		networkNameTextView.setText(networkName);

		networkDeleteImageButton.setOnClickListener(new HistoryDeleteClickListener(this));

		// The discovered count is captured now, so the export and share listeners judge emptiness
		// by the data shown at bind time.
		deviceExportImageButton.setOnClickListener(new HistoryExportClickListener(this, discoveredHostCount));

		deviceShareImageButton.setOnClickListener(new EmailButtonListener(
			this, discoveredHostCount));
	}
}
