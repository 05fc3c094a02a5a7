/*
 * Charts how many hosts of one network profile report each operating system name. In onCreate it
 * groups host rows by os_name for the profile given in the netprofile_uri argument, sorted by
 * count in descending order. The resulting [name, count] pairs are stored as a JSON string in
 * chartData. onResume installs an OsWebViewClient, whose delayed tasks show progress while the
 * page loads and then pass chartData to drawPieChart.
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

public class OsGraphFragment extends BaseGraphFragment {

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
                            "os_name AS os_vendor_name",
                            "COUNT(*) AS vendor_count" },
                    "net_profile_id=? ) GROUP BY (os_name",
                    new String[] { String.valueOf(NetworkProfileContract
                            .getProfileId(netprofileUri)) },
                    "vendor_count DESC");
            String chartRawData = null;
            if (null != cursor) {
                JSONArray array = null;
                // No rows leave chartData null, which reaches the page as the literal null in
                // drawPieChart(null, ...).
                if (cursor.getCount() > 0) {
                    array = new JSONArray();
                    while (cursor.moveToNext()) {
                        // Example: three Linux hosts and one other host give
                        // [["Linux",3],["Other",1]].
                        final String vendorName = cursor.getString(cursor.getColumnIndex("os_vendor_name"));
                        final int vendorCount = cursor.getInt(cursor.getColumnIndex("vendor_count"));
                        JSONArray item = new JSONArray();
                        item.put(vendorName);
                        item.put(vendorCount);
                        array.put(item);
                    }
                }
                // Closed before the JSON is serialized; the cursor is not used afterwards.
                cursor.close();
                chartRawData = null != array ? array.toString() : null;
            }
            chartData = chartRawData;
        } catch (NullPointerException ex) {
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Saved in the shared field that OsChartLoadTask and OsShowProgressTask pass to
        // setRefreshing.
        this.menu = menu;
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // Starts a new page load, which triggers OsWebViewClient's progress and draw tasks
                // again with the unchanged chartData.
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
        // Replaced on each resume; the client holds this fragment so its tasks can read chartData
        // and menu.
        webView.setWebViewClient(new OsWebViewClient(this));
    }

}
