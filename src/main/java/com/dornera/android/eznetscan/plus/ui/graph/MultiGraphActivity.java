/*
 * Shows the charts for one network profile as swipeable tabs. onCreate takes the profile Uri from
 * the launching intent's data and the title from its network_name extra. It then registers the
 * vendor, OS and group chart fragments with a GraphPagerAdapter. All three share one argument
 * bundle that carries the Uri as netprofile_uri. The up arrow behaves like the back key.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.app.ActionBar;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.ui.AbstractBaseActivity;
import com.astuetz.PagerSlidingTabStrip;

public class MultiGraphActivity extends AbstractBaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private Uri networkUri;

	@Override
	public final boolean hasCommandPanel() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_graph);
		ActionBar actionBar = getActionBar();
		// getActionBar returns null when the theme has no action bar, so this activity needs a
		// theme that provides one.
		actionBar.setDisplayHomeAsUpEnabled(true);
		setTitle(getIntent().getStringExtra("network_name"));
		networkUri = getIntent().getData();
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		// 4 dp converted to pixels for the current density; at density 2.0 that is 8 px.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		adapter = new GraphPagerAdapter(this);
		Bundle fragArgs = new Bundle();
		fragArgs.putParcelable("netprofile_uri", networkUri);
		adapter.addFragment(NicVendorGraphFragment.class, fragArgs, GraphType.NIC_VENDOR.getLabel());
		adapter.addFragment(OsGraphFragment.class, fragArgs, GraphType.OS.getLabel());
		adapter.addFragment(WorkgroupGraphFragment.class, fragArgs, GraphType.GROUP.getLabel());
		pager.setAdapter(adapter);
		tabStrip.setViewPager(pager);
		// With three pages, a limit of 3 keeps every created chart page alive, so swiping back
		// does not recreate their WebViews.
		pager.setOffscreenPageLimit(3);
	}

	private GraphPagerAdapter adapter;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_graph, menu);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow enabled in onCreate is handled as a back press rather than as
			// navigation to a parent screen.
			onBackPressed();
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}
}
