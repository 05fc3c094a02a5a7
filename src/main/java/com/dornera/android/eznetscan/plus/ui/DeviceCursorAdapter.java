/*
 * Binds each row of a host cursor to an inflated grid item, reading columns by fixed position: 0
 * is the host id, 2 host name, 3 IP, 4 MAC, 5 vendor, 7 custom name, 10 favourite flag, 11 monitor
 * flag, 12 status, 13 my-device flag and 14 the key passed to UiHelper.getDeviceIcon. The host id
 * is stored as the tag on the item and on each clickable child. The listeners created on every
 * bind read that tag back, so each tap acts on the host currently shown.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.ui.widget.CheckableImageView;
import com.dornera.android.eznetscan.plus.ui.widget.ezImageView;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.UiHelper;

/**
 * Cursor adapter for discovered network devices. Binds the host columns to the
 * grid item layout and wires up the icon, favourite, monitor, edit and delete
 * buttons.
 */
final class DeviceCursorAdapter extends CursorAdapter {

	/**
	 * Package-visible so the click listeners can reach the fragment through the adapter.
	 */
	DeviceGridFragment fragment;

	public DeviceCursorAdapter(DeviceGridFragment fragment, Context context) {
		// Starts with no cursor and flags 0, so the adapter has no rows until a cursor is
		// supplied.
		super(context, null, 0);
		this.fragment = fragment;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflating through the fragment's activity needs the fragment to be attached;
		// attachToRoot is false because the adapter view adds the item itself.
		return fragment.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.adapter_view_grid, parent, false);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		TextView hostNameView;
		TextView ipAddressView;
		TextView macAddressView;
		TextView vendorNameView;
		TextView customNameView;
		TextView myDeviceView;
		ImageView deviceIconView;
		Long hostId;
		String macAddress;
		ImageView deviceStatusView;
		ezImageView deleteView;
		ezImageView editView;
		CheckableImageView monitorView;
		CheckableImageView markFavouriteView;
		hostId = cursor.getLong(0);
		// A negative id leaves the view untouched, including tags from any earlier binding.
		if (hostId < 0) {
			return;
		}

		ipAddressView = (TextView) view.findViewById(R.id.ip_address);
		macAddressView = (TextView) view.findViewById(R.id.mac_address);
		vendorNameView = (TextView) view.findViewById(R.id.vendor_name);
		hostNameView = (TextView) view.findViewById(R.id.host_name);
		customNameView = (TextView) view.findViewById(R.id.custom_name);
		myDeviceView = (TextView) view.findViewById(R.id.my_device);
		deviceIconView = (ImageView) view.findViewById(R.id.device_icon);
		deviceStatusView = (ImageView) view.findViewById(R.id.device_status);
		deleteView = (ezImageView) view.findViewById(R.id.delete);
		editView = (ezImageView) view.findViewById(R.id.edit);
		monitorView = (CheckableImageView) view.findViewById(R.id.monitor);
		markFavouriteView = (CheckableImageView) view.findViewById(R.id.mark_favourite);

		// Each button reads this tag in its listener, so the id must be set before any listener
		// can fire.
		view.setTag(hostId);
		deviceStatusView.setTag(hostId);
		deleteView.setTag(hostId);
		editView.setTag(hostId);
		deviceIconView.setTag(hostId);
		monitorView.setTag(hostId);
		markFavouriteView.setTag(hostId);

		// Status 1 means up; any other value greys out every text, while the IP gets its own
		// enabled colour.
		int nameTextColor = cursor.getInt(12) == 1 ? fragment.getResources().getColor(R.color.text_ip_enable) : fragment.getResources().getColor(R.color.text_disable);

		int textColor = cursor.getInt(12) == 1 ? fragment.getResources().getColor(R.color.text_enable) : fragment.getResources().getColor(R.color.text_disable);

		hostNameView.setTextColor(textColor);
		macAddressView.setTextColor(textColor);
		vendorNameView.setTextColor(textColor);
		customNameView.setTextColor(textColor);
		ipAddressView.setTextColor(nameTextColor);

		ipAddressView.setText(cursor.getString(3));

		macAddress = cursor.getString(4);

		// With privacyMode set, the MAC is passed through AppUtils.maskMacAddress before display;
		// DeviceListEmailSender follows the same rule.
		macAddressView.setText(fragment.privacyMode
				? AppUtils.maskMacAddress(macAddress) : macAddress);

		vendorNameView.setText(cursor.getString(5));

		deviceIconView.setImageResource(UiHelper.getDeviceIcon(cursor.getString(14)));
		String customName = cursor.getString(7);

		// For example, a custom name "Printer" shows as " (Printer)", and an empty name shows
		// nothing.
		customNameView.setText(AppUtils.isEmptyString(customName) ? "" : " (" + customName + ")");
		myDeviceView.setVisibility(cursor.getInt(13) == 1 ? View.VISIBLE : View.GONE);
		hostNameView.setText(cursor.getString(2));

		deviceStatusView.setImageResource(cursor.getInt(12) == 1 ? R.drawable.ic_status_up : R.drawable.ic_status_down);

		markFavouriteView.setChecked(cursor.getInt(10) == 1);
		monitorView.setChecked(cursor.getInt(11) == 1);

		// Fresh listeners replace those from the view's previous binding; the delete listener also
		// receives the whole item view.
		deviceIconView.setOnClickListener(new DeviceIconClickListener(this));
		markFavouriteView.setOnClickListener(new FavouriteToggleListener(this, markFavouriteView));
		monitorView.setOnClickListener(new MonitorToggleListener(this, monitorView));
		editView.setOnClickListener(new ItemToggleClickListener(this));
		deleteView.setOnClickListener(new DeleteDeviceClickListener(this, view));
	}
}
