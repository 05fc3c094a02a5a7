/*
 * Shows a dialog-sized TabHost for editing the ping, TCP scan, traceroute, SNMP and Samba settings
 * of one network, host or tool. onCreate takes a ConfigurationsDelta from the intent and, when it
 * arrives empty, fills it from the network's stored Configurations or from built-in defaults. Tabs
 * start with empty container views, and addFragmentForTab puts a fragment into a container when
 * its tab is first shown, handing it the delta for its mimetype and the shared Configurations.
 * selectedTab follows tab changes and survives recreation, and isSaveSuccessful writes the
 * collected deltas through DataUtils.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.CommandType;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.model.ConfigEntryWrapper;
import com.dornera.android.eznetscan.plus.model.Configurations;
import com.dornera.android.eznetscan.plus.model.ConfigurationsDelta;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.model.ValuesDelta;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;
import com.dornera.android.eznetscan.plus.ui.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CommandConfigTabs extends AbstractBaseActivity implements
		TabHost.OnTabChangeListener, SaveResultListener {

	private TabHost tabHost;
	/**
	 * Holds one values delta per command mimetype; fragments receive their entry through
	 * getByMimeType, and isSaveSuccessful saves the whole list.
	 */
	private ConfigurationsDelta configsDelta;
	/**
	 * Stored or default configuration of the network, passed to every fragment alongside its
	 * delta; it stays null when no profile is found and the delta arrives non-empty.
	 */
	private Configurations dataEntity;
	private static final CommandTab[] tabs;
	private int selectedTab;
	/**
	 * Launch type from the intent: 2 leaves out the SNMP tab, and 1000 makes fragments start
	 * without a delta or entity.
	 */
	private int launchedBy;

	static {
		// Enum constants in declaration order; indexOfTab returns positions in this array.
		tabs = CommandTab.values();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_command_config_tabs);

		// dim the content behind the dialog
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		WindowManager.LayoutParams params = getWindow().getAttributes();

		Resources resources = getResources();

		float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				resources.getInteger(R.integer.command_config_dialog_height),
				resources.getDisplayMetrics());

		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				resources.getInteger(R.integer.command_config_dialog_width),
				resources.getDisplayMetrics());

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

		Intent intent = getIntent();
		// getInt gives 0 when the key is absent from the extras.
		launchedBy = intent.getExtras().getInt("lauchedBy");

		/** Obtain network profile for which config to be applied */
		configsDelta = getIntent().getParcelableExtra(
				"extra_configs_delta");

		/**
		 * Obtain SSID and BSSID for which config will be applied and pull the
		 * stored config of that network
		 */
		String networkSSID = intent
				.getStringExtra("extra_network_ssid");
		String bSSID = intent.getStringExtra("extra_network_bssid");

		// The profile is looked up when at least one of SSID and BSSID is non-empty.
		if (!AppUtils.isEmptyString(networkSSID)
				|| !AppUtils.isEmptyString(bSSID)) {

			NetworkProfile networkProfile = DataUtils.getNetworkProfile(this,
					networkSSID, bSSID, true);
			if (networkProfile != null) {
				dataEntity = networkProfile.getDataEntity();
			}
		}

		/**
		 * Fill a blank delta from the stored config of the network, or from
		 * default values if there is none
		 */
		if (configsDelta != null && configsDelta.getCount() == 0) {
			/** Obtain default value for config */
			if (dataEntity == null) {
				// Defaults, one entry per command keyed by mimetype; the data columns hold
				// settings in the layout each fragment reads back, e.g. traceroute data1=30 (hops)
				// and data2=5 (timeout), the same as TracerouteCommandParameters' initial values.
				ContentValues values = null;
				dataEntity = new Configurations(new ContentValues());
				ArrayList<ConfigEntry> configEntries = new ArrayList<ConfigEntry>();

				/** SNMP initial values */
				values = new ContentValues();
				values.put("mimetype",
						"vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp");
				values.put("data1", "public");
				values.put("data2", "1");
				configEntries.add(ConfigEntry.forValues(values));

				/** ping initial values */
				values = new ContentValues();
				values.put("mimetype",
						"vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping");
				values.put("data1", "4");
				values.put("data2", "1");
				values.put("data3", "128");
				configEntries.add(ConfigEntry.forValues(values));

				/** Traceroute initial values */
				values = new ContentValues();
				values.put("mimetype",
						"vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.trace_rt");
				// Stored as Integer, unlike the string values elsewhere; ContentValues.getAsString
				// still returns "30", so the fragment's parseInt works.
				values.put("data1", 30);
				values.put("data2", 5);
				configEntries.add(ConfigEntry.forValues(values));

				/** SMB initial values */
				values = new ContentValues();
				values.put("mimetype",
						"vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb");
				values.put("mimetype",
						"vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb");

				values.put("data4", "1");
				configEntries.add(ConfigEntry.forValues(values));

				/** TCP scan initial values */
				values = new ContentValues();
				values.put("mimetype",
						"vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.tcp_scan");
				values.put("data1", "1");
				// Ports are start-end ranges, with single ports written as n-n; 21-23 covers ports
				// 21, 22 and 23.
				values.put("data2",
						"21-23,25-25,53-53,80-80,110-110,135-135,137-137,443-443,445-445,1080-1080,1433-1433,3128-3128,3306-3306,8080-8080");
				configEntries.add(ConfigEntry.forValues(values));

				/** load entries into data entity */
				for (ConfigEntry entry : configEntries) {
					dataEntity.add(new ConfigEntryWrapper(entry));
				}
			}

			/** load default values in configsDelta object */

			/** Obtain values from DataEntity */
			ArrayList<ConfigEntry> entries = dataEntity.getEntries();
			// Each entry's values are copied into a new ContentValues, so removing _ID affects
			// only the copy and the delta carries just the config columns.
			for (ConfigEntry entry : entries) {
				ContentValues values = new ContentValues();
				values.putAll(entry.getValues());
				values.remove(ContactsContract.RawContacts._ID);
				ValuesDelta delta = ValuesDelta
						.fromContentValues(values);
				configsDelta.addDelta(delta);
			}
		}

		/** Create tabs now */
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() is needed before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		tabHost.setup();
		// Tab positions follow these calls: Ping 0, TCP scan 1, traceroute 2, SNMP 3 and Samba 4,
		// or Samba 3 when SNMP is left out.
		tabHost.addTab(createTabSpec(CommandTab.TAB_PING));
		tabHost.addTab(createTabSpec(CommandTab.TAB_TCP_SCAN));
		tabHost.addTab(createTabSpec(CommandTab.TAB_TRACEROUTE));

		if (launchedBy != 2) {
			tabHost.addTab(createTabSpec(CommandTab.TAB_SNMP));
		}
		tabHost.addTab(createTabSpec(CommandTab.TAB_SAMBA));

		/** set tab change listener */
		tabHost.setOnTabChangedListener(this);

		// A transparent divider hides the lines between tab indicators.
		tabHost.getTabWidget()
				.setDividerDrawable(android.R.color.transparent);

		// Restore state from SavedInstance object
		if (savedInstanceState != null) {
			/**
			 * Restore fragment state first. Get the list of currently
			 * instantiated fragments
			 */
			FragmentManager fragmentManager = getSupportFragmentManager();
			// On recreation the fragment manager brings back attached fragments itself, so each
			// CommandFragment is matched by its tag, which is the tab name given in
			// addFragmentForTab, and is handed its delta and dataEntity again.
			List<Fragment> fragmentList = fragmentManager.getFragments();

			// for each fragment if it is added restore it
			for (Fragment fragment : fragmentList) {
				if (null != fragment && fragment.isAdded()) {
					/** Set data */
					if (fragment instanceof CommandFragment) {
						CommandFragment commandFragment = (CommandFragment) fragment;
						String mimeType = null;

						if (commandFragment.getTag().equals(
								CommandTab.TAB_PING.toString())) {
							mimeType = "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping";
						} else if (commandFragment.getTag().equals(
								CommandTab.TAB_TRACEROUTE.toString())) {
							mimeType = "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.trace_rt";
						} else if (commandFragment.getTag().equals(
								CommandTab.TAB_TCP_SCAN.toString())) {
							mimeType = "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.tcp_scan";
						} else if (commandFragment.getTag().equals(
								CommandTab.TAB_SNMP.toString())) {
							mimeType = "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp";
						} else if (commandFragment.getTag().equals(
								CommandTab.TAB_SAMBA.toString())) {
							mimeType = "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb";
						}
						commandFragment.setData(
								configsDelta.getByMimeType(mimeType),
								dataEntity);
					}
				}
			}
			// Restores the index written by onSaveInstanceState.
			selectedTab = savedInstanceState
					.getInt("savedstate_selected_tab");
		} else if (getIntent() != null) {
			// The intent may request a start tab under the COMMAND_ACTION key, otherwise 0 (Ping).
			selectedTab = getIntent().getIntExtra(
					CommandType.COMMAND_ACTION.getCommand(), 0);
		}

		/**
		 * when the SNMP tab is not shown and samba is selected, shift the
		 * index to the samba tab
		 */
		if (launchedBy == 2
				&& selectedTab == 4) {
			// Without SNMP there are four tabs, 0 to 3, so a requested 4 (Samba) becomes 3.
			selectedTab--;
		}

		// The first addTab already made tab 0 current before the listener was set, so only a
		// different index triggers onTabChanged and its fragment; the call that follows adds
		// Ping's fragment in every case and does nothing if it is already present.
		tabHost.setCurrentTab(selectedTab);

		/**
		 * add first tab as well on create of tab host only textview is added as
		 * tab contents and not fragment
		 */
		addFragmentForTab(CommandTab.TAB_PING);
	} /* onCreate() ends */

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Read back in onCreate when the activity is recreated.
		outState.putInt("savedstate_selected_tab", selectedTab);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabChanged(final String tabId) {
		Log.d(this.getClass().toString(), "onTabChanged(): tabId=" + tabId);
		// The tab id is the enum's toString, set in createTabSpec, so fromName maps it back.
		CommandTab tab = CommandTab.fromName(tabId);
		/** add fragment into tab view */
		addFragmentForTab(tab);
		// Stores the enum position from indexOfTab, which onSaveInstanceState keeps.
		selectedTab = indexOfTab(tab);
	}

	private TabHost.TabSpec createTabSpec(final CommandTab tab) {
		int titleId;

		// Inflated against the tab widget for its layout params but not attached; setIndicator
		// attaches it.
		final View indicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator,
				(ViewGroup) findViewById(android.R.id.tabs), false);
		final TextView title = (TextView) indicator.findViewById(R.id.title);
		switch (tab) {
		case TAB_SAMBA:
			titleId = R.string.command_samba_stitle;
			break;

		case TAB_SNMP:
			titleId = R.string.command_snmp_title;
			break;

		case TAB_PING:
			titleId = R.string.command_ping_title;
			break;

		case TAB_TCP_SCAN:
			titleId = R.string.command_tcpscan_title;
			break;

		case TAB_TRACEROUTE:
			titleId = R.string.command_traceroute_title;
			break;

		default:
			// Any constant without a title here ends onCreate with an exception.
			throw new RuntimeException("Invalid tab id: " + tab);
		}
		title.setText(titleId);

		int iconId;
		final ImageView icon = (ImageView) indicator.findViewById(R.id.icon);
		switch (tab) {
		case TAB_SAMBA:
			iconId = R.drawable.ic_samba_sharing_bg;
			break;

		case TAB_SNMP:
			iconId = R.drawable.ic_snmp_config_bg;
			break;

		case TAB_PING:
			iconId = R.drawable.ic_ping_bg;
			break;

		case TAB_TCP_SCAN:
			iconId = R.drawable.ic_tcpscan_bg;
			break;

		case TAB_TRACEROUTE:
			iconId = R.drawable.ic_traceroute_bg;
			break;
		default:
			throw new RuntimeException("Invalid tab id: " + tab);
		}
		icon.setImageResource(iconId);

		// tab.toString() becomes the tab id reported to onTabChanged.
		final TabHost.TabSpec tabSpec = tabHost.newTabSpec(tab.toString());
		tabSpec.setIndicator(indicator);
		// The content is the tab's empty container from the layout; addFragmentForTab later puts
		// the fragment into it.
		tabSpec.setContent(getTabResId(tab));
		return tabSpec;
	}

	private void addFragmentForTab(final CommandTab tab) {
		FragmentManager manager = getSupportFragmentManager();
		ValuesDelta tabData = null;
		// A fragment is created only when the tab's container holds none, so returning to a tab
		// keeps the existing fragment.
		if (manager.findFragmentById(getTabResId(tab)) == null) {
			FragmentTransaction transaction = manager.beginTransaction();
			int contentResId = getTabResId(tab);
			Fragment childFragment = null;

			/** Obtain appropriate delta model */
			switch (tab) {
			case TAB_SAMBA:
				childFragment = new SambaCommandFragment();

				// With launch type 1000, tabData stays null and setData is skipped below.
				if (configsDelta != null && launchedBy != 1000) {
					tabData = configsDelta
							.getByMimeType("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb");
				}
				break;

			case TAB_SNMP:
				childFragment = new SnmpCommandFragment();

				if (configsDelta != null && launchedBy != 1000) {
					tabData = configsDelta
							.getByMimeType("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp");
				}
				break;

			case TAB_PING:
				childFragment = new PingCommandFragment();

				if (configsDelta != null && launchedBy != 1000) {
					tabData = configsDelta
							.getByMimeType("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping");
				}
				break;

			case TAB_TCP_SCAN:
				childFragment = new TcpPortScanFragment();

				if (configsDelta != null && launchedBy != 1000) {
					tabData = configsDelta
							.getByMimeType("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.tcp_scan");
				}
				break;

			case TAB_TRACEROUTE:
				childFragment = new TracerouteCommandFragment();
				if (configsDelta != null && launchedBy != 1000) {
					tabData = configsDelta
							.getByMimeType("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.trace_rt");
				}
				break;
			}

			/**
			 * If parent intent has extras the forward them to contained child
			 * fragments
			 */
			if (childFragment != null) {
				// Every activity extra, such as the SSID, BSSID and launch type, is copied into
				// the fragment's arguments.
				childFragment.getArguments().putAll(getIntent().getExtras());
				if (launchedBy != 1000)
					((CommandFragment) childFragment).setData(tabData,
							dataEntity);
			}
			// The fragment tag equals the tab name, which the restore loop in onCreate compares
			// against; commit runs the transaction asynchronously.
			transaction.replace(contentResId, childFragment,
					tab.toString()).commit();
		}
	}

	/** Returns the container view id of a tab */
	private static int getTabResId(final CommandTab tab) {
		switch (tab) {
		case TAB_SAMBA:
			return R.id.tabsamba;

		case TAB_SNMP:
			return R.id.tabsnmp;

		case TAB_PING:
			return R.id.tabping;

		case TAB_TCP_SCAN:
			return R.id.tabtcp;

		case TAB_TRACEROUTE:
			return R.id.tabtrace;

		default:
			throw new RuntimeException("Invalid tab id: " + tab);
		}
	}

	private static int indexOfTab(final CommandTab tab) {
		// Linear search that returns the constant's position in declaration order.
		for (int i = 0; i < tabs.length; ++i) {
			if (tabs[i] == tab) {
				return i;
			}
		}
		throw new RuntimeException("Invalid tab id: " + tab);
	}

	@Override
	public final boolean hasCommandPanel() {
		return false;
	}

	@Override
	public final boolean isSaveSuccessful() {
		// save changes
		final ArrayList<ValuesDelta> valuesList = configsDelta.getDeltas();
		// An absent or empty delta list counts as a successful save with nothing written.
		if (null == valuesList || valuesList.size() == 0) {
			return true;
		}

		// Otherwise the result is whatever DataUtils.saveConfigurations reports for the whole
		// list.
		return (DataUtils.saveConfigurations(CommandConfigTabs.this, valuesList));
	}
}
