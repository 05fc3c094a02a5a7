/*
 * Charts how many hosts of one network profile fall under each NIC vendor. onCreate counts hosts
 * per vendor through the content resolver and stores the result in chartData as a JSON array.
 * onResume attaches a NicVendorWebViewClient that draws the data after the page loads. The refresh
 * item reloads the page, which redraws from the same chartData.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;

import org.json.JSONArray;

public class NicVendorGraphFragment extends BaseGraphFragment {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// getParcelable returns null when the key is missing.
			this.netprofileUri = arguments.getParcelable("netprofile_uri");
		}
		try {
			final ContentResolver resolver = getActivity().getContentResolver();
			// the selection closes the WHERE clause early to append a GROUP BY
			Cursor cursor = resolver.query(NetworkHostContract.CONTENT_URI,
					new String[] {
							"nic_vendor_name AS vendor_name",
							"COUNT(*) AS vendor_count" },
					"net_profile_id=? ) GROUP BY (nic_vendor_name",
					new String[] { String.valueOf(NetworkProfileContract
							.getProfileId(netprofileUri)) },
					"vendor_count DESC");
			String chartRawData = null;
			if (null != cursor) {
				JSONArray array = null;
				// An empty result leaves array null, so chartData becomes null rather than an
				// empty array. Example: rows (vendor A, 5) and (vendor B, 2) give [["vendor
				// A",5],["vendor B",2]], largest first because of the sort order.
				if (cursor.getCount() > 0) {
					array = new JSONArray();
					while (cursor.moveToNext()) {
						String vendorName = cursor
								.getString(cursor
										.getColumnIndex("vendor_name"));
						int vendorCount = cursor
								.getInt(cursor.getColumnIndex("vendor_count"));
						JSONArray item = new JSONArray();
						item.put(vendorName);
						item.put(vendorCount);
						array.put(item);
					}
				}
				cursor.close();
				chartRawData = null != array ? array.toString() : null;
			}
			chartData = chartRawData;
		} catch (NullPointerException ex) {
		}
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		// Kept so the client's delayed tasks can toggle the refresh indicator.
		this.menu = menu;
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			// Reloading restarts the page load, so the client shows progress and redraws with the
			// chartData computed in onCreate; the query is not run again.
			webView.reload();
			break;
		default:
			consumed = false;
			break;
		}
		return consumed;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A new client is set on every resume; webView exists by now because onCreateView runs
		// before onResume.
		webView.setWebViewClient(new NicVendorWebViewClient(this));
	}

}
