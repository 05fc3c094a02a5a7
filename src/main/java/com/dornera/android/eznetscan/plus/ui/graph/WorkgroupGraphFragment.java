/*
 * Charts host counts per nbt_domain_name value for the network profile in the netprofile_uri
 * argument. onCreate runs one grouped query and keeps the [group, count] pairs as JSON in
 * chartData. onResume attaches a WorkgroupWebViewClient that later draws them, and the refresh
 * item reloads the page.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;

import org.json.JSONArray;

/**
 * Lint suppression for JavaScript use; the setting itself is made in BaseGraphFragment.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WorkgroupGraphFragment extends BaseGraphFragment {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.netprofileUri = arguments.getParcelable("netprofile_uri");
		}
		try {
			final ContentResolver resolver = getActivity().getContentResolver();
			// the selection closes the WHERE clause early to append a GROUP BY
			Cursor cursor = resolver.query(NetworkHostContract.CONTENT_URI,
					new String[] {
							"nbt_domain_name AS group_name", "COUNT(*) AS vendor_count" },
					"net_profile_id=? ) GROUP BY (nbt_domain_name",
					new String[] { String.valueOf(NetworkProfileContract
							.getProfileId(netprofileUri)) }, "vendor_count DESC");
			String chartRawData = null;
			if (null != cursor) {
				JSONArray array = null;
				// Example: groups WORKGROUP with 4 hosts and HOME with 1 give
				// [["WORKGROUP",4],["HOME",1]]; zero rows leave chartData null.
				if (cursor.getCount() > 0) {
					array = new JSONArray();
					while (cursor.moveToNext()) {
						String groupName = cursor.getString(cursor
								.getColumnIndex("group_name"));
						int vendorCount = cursor.getInt(cursor.getColumnIndex("vendor_count"));
						JSONArray item = new JSONArray();
						item.put(groupName);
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
		// Stored for the setRefreshing calls made by the client's delayed tasks.
		this.menu = menu;
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			webView.reload();
			break;
		default:
			// Unlike the vendor and OS pages, other items fall through to the base class result.
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each resume installs a fresh client bound to this fragment.
		webView.setWebViewClient(new WorkgroupWebViewClient(this));
	}

}
