/*
 * Shows the command settings as a dialog-sized window of swipeable pages. onCreate dims what lies
 * behind, sizes the window by screen class, then builds a CommandPagerAdapter with five fragment
 * pages whose titles a PagerSlidingTabStrip shows above the ViewPager. It answers both
 * SaveResultListener queries with false.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.ui.AbstractBaseActivity;
import com.astuetz.PagerSlidingTabStrip;

@SuppressWarnings("deprecation")
public class CommandConfigActivity extends AbstractBaseActivity implements
		SaveResultListener {

	/** Sliding tab layout */
	private PagerSlidingTabStrip tabStrip;

	/** View pager object */
	private ViewPager pager;

	/** Parent adapter */
	private CommandPagerAdapter adapter;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_command_config);

		// dim the content behind the dialog
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		WindowManager.LayoutParams params = getWindow().getAttributes();

		Resources resources = getResources();

		// Resource values are in dip and converted to pixels, e.g. 400 at density 2.0 gives 800.0
		// px, truncated to int further down.
		float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				resources.getInteger(R.integer.command_config_dialog_height),
				resources.getDisplayMetrics());

		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				resources.getInteger(R.integer.command_config_dialog_width),
				resources.getDisplayMetrics());

		// The mask keeps only the size class; small, normal and undefined sizes fall below LARGE
		// and get a full-screen window.
		int currentScreenSize = (getResources().getConfiguration().screenLayout &
		                   		Configuration.SCREENLAYOUT_SIZE_MASK) ;

		if (currentScreenSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
			/** width should be screen width */
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			params.height = Float.valueOf(height).intValue();
			params.width = Float.valueOf(width).intValue();
		}
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		// apply page margin on view pager
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());

		pager.setPageMargin(pageMargin);

		// The adapter keeps only the second argument, whose support fragment manager hosts the
		// pages and which is used to instantiate them by class name.
		adapter = new CommandPagerAdapter(this, this);

		// Page positions follow call order, Samba 0 to Traceroute 4; the titles reach the tab
		// strip through getPageTitle.
		adapter.addTab(SambaCommandFragment.class, "Samba");
		adapter.addTab(SnmpCommandFragment.class, "SNMP");
		adapter.addTab(PingCommandFragment.class, "Ping");
		adapter.addTab(TcpPortScanFragment.class, "TCP Scan");
		adapter.addTab(TracerouteCommandFragment.class, "Traceroute");

		pager.setAdapter(adapter);

		// Must follow setAdapter, since the strip builds its tabs from the pager's adapter.
		tabStrip.setViewPager(pager);

		// Keeps three pages on each side of the current one alive, so from page 0 pages 1 to 3
		// stay in memory.
		pager.setOffscreenPageLimit(3);
	}

	@Override
	public final boolean hasCommandPanel() {
		// No fragment of this screen registers a report for the mail.
		return false;
	}

	@Override
	public final boolean isSaveSuccessful() {
		return false;
	}

}
