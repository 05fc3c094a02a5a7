package com.dornera.android.eznetscan.plus.ui.editing;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.DeviceType;

/**
 * A host editing module allowing selection of an icon to assign to a host 
 * along with name and note. 
 */
public final class IconPickerFragment extends EditableFragment 
{

	/**
	 * Line break that replaces underscores in icon labels.
	 */
	static String newlineText = String.valueOf('\n');

	/**
	 * Pattern matching underscores in icon labels.
	 */
	static String underscorePattern = "[_]";

	/**
	 * The id of icon currently selected.
	 */
	int selectedIconId;

	/**
	 * Callback to notify icon selection.
	 */
	IconSelectionListener listener;

	/**
	 * Custom adapter to provide inflated views
	 */
	IconGridAdapter iconAdapter;

	/**
	 * All available custom icons.
	 */
	final Integer[] iconIds = { R.drawable.ic_device_default,
			R.drawable.ic_windows_desktop,
			R.drawable.ic_windows_laptop,
			R.drawable.ic_mac_desktop,
			R.drawable.ic_mac_laptop,
			R.drawable.ic_linux,
			R.drawable.ic_chrome_laptop,
			R.drawable.ic_phone,
			R.drawable.ic_smart_phone,
			R.drawable.ic_android_phone,
			R.drawable.ic_android_tablet,
			R.drawable.ic_windows_mobile,
			R.drawable.ic_windows_tablet,
			R.drawable.ic_iphone,
			R.drawable.ic_ipad,
			R.drawable.ic_ipad_mini,
			R.drawable.ic_ipod,
			R.drawable.ic_blackberry_phone,
			R.drawable.ic_blackberry_tablet,
			R.drawable.ic_server,
			R.drawable.ic_router,
			R.drawable.ic_switches,
			R.drawable.ic_gateway,
			R.drawable.ic_vpn,
			R.drawable.ic_ethernet_plug,
			R.drawable.ic_modem,
			R.drawable.ic_printer,
			R.drawable.ic_fax,
			R.drawable.ic_scanner,
			R.drawable.ic_television,
			R.drawable.ic_camara,
			R.drawable.ic_game_console,
			R.drawable.ic_hard_disk,
			R.drawable.ic_firewall,
			R.drawable.ic_usb,
			R.drawable.ic_projector,
			R.drawable.ic_webcam };

	/**
	 * Helper Enum value array.
	 */
	final DeviceType[] iconCategories = DeviceType.values();

	/**
	 * root UI view.
	 */
	private View rootView;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View returnView = null;
		// Without a container nothing is inflated and rootView stays unset, although
		// onActivityCreated() reads it.
		if (container != null) {
			rootView = inflater.inflate(R.layout.fragment_edit_icon, null);
			returnView = rootView;
		}
		return returnView;
	}

	/**
	 * {@inheritDoc}
	 * Assign object instance communicate selection.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement IconSelectionListener; otherwise attaching throws
			// ClassCastException.
			listener = (IconSelectionListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("must implement IconSelectionListener");
		}
	}

	/**
	 * {@inheritDoc}
	 * Inflates a custom grid view of icons from which one is to be selected.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing iconId reads as 0. Since 0 matches no drawable id, no cell is marked.
		if(getArguments() != null) {
			selectedIconId = getArguments().getInt("iconId");
		}
		GridView view = (GridView)rootView.findViewById(R.id.grid_editable);
		// The adapter reads iconIds and iconCategories by the same position, so DeviceType must
		// have at least as many constants as there are icons, in matching order.
		iconAdapter = new IconGridAdapter(this, getActivity());
		view.setAdapter(iconAdapter);
		view.setOnItemClickListener(new IconItemClickListener(this));
	}
}
