/*
 * Builds the share report for the fragment's current network profile. A header gives the profile
 * name, last scan time and active/total host counts. It is followed by one numbered block per
 * host, queried from the host provider by profile id and sorted by ip_long. The fragment supplies
 * the profile, counts, privacy flag and content resolver. The writer gets the whole body in a
 * single write, and only when the query returns at least one row.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.database.Cursor;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;

/**
 * Builds the plain-text share message listing the discovered devices of the
 * current network profile, read from the host provider.
 */
final class DeviceListEmailSender extends ReportProvider {

	/**
	 * Source of strings, the content resolver and scan state; it must be attached for getString
	 * and getActivity to work.
	 */
	private DiscoveryScanFragment fragment;

	DeviceListEmailSender(DiscoveryScanFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final String getSubject() {
		return AppUtils.getFormattedString(fragment.getActivity(), R.string.email_command_result_share_subject,
				fragment.getString(R.string.email_discoveredDevices));
	}

	@Override
	public final void writeReport(ReportWriter writer) {
		NetworkProfile networkProfile;
		StringBuilder bodyBuilder;

		bodyBuilder = new StringBuilder();
		networkProfile = fragment.networkProfile;

		// The summary header is added only when a profile exists.
		if (networkProfile != null) {
			bodyBuilder.append(fragment.getString(R.string.pattern_eqalsto)).append("\n");
			bodyBuilder.append(new StringBuilder()
					.append(fragment.getString(R.string.email_networkLabel))
					.append(" ")
					.append(networkProfile.getName())
					.toString()).append("\n");
			bodyBuilder.append(new StringBuilder()
					.append(fragment.getString(R.string.wifiinfo_network_lastscan))
					.append(fragment.getString(R.string.symbol_colon))
					.append(" ")
					.append(AppUtils.formatDateTime(networkProfile.getLastScanTime(), true))
					.toString()).append("\n");
			// For example, 3 active of 12 total hosts gives "3/12".
			bodyBuilder.append(new StringBuilder()
					.append(fragment.getString(R.string.email_devices))
					.append(" ")
					.append(String.format("%d/%d", Integer.valueOf(fragment.activeHosts), Integer.valueOf(fragment.totalHosts)))
					.toString()).append("\n\n");
		}

		// A null profile skips the query entirely, leaving the cursor null. The projection is
		// null, so all columns come back.
		Cursor cursor = networkProfile == null ? null : fragment.resolver().query(NetworkHostContract.CONTENT_URI,
				null,
				"net_profile_id=? ",
				new String[]{String.valueOf(networkProfile.getId())},
				"ip_long");

		String deviceListTitle = new StringBuilder()
		.append(fragment.getString(R.string.email_deviceListForNetwork))
		.append(" ")
		.append(networkProfile == null ? fragment.getString(R.string.email_unknown) : networkProfile.getName())
		.toString();

		bodyBuilder.append(fragment.getString(R.string.pattern_eqalsto)).append("\n");
		bodyBuilder.append(deviceListTitle).append("\n");
		bodyBuilder.append(fragment.getString(R.string.pattern_eqalsto)).append("\n");

		// With no rows, nothing reaches the writer, including the header already built.
		if (cursor != null && cursor.getCount() > 0) {
			int deviceCount = 0;
			while (cursor.moveToNext()) {
				// Numbering starts at 1 for the first row.
				++deviceCount;
				String deviceMac = null;

				// When privacyMode is set, the MAC is masked; otherwise it is written as
				// stored. The adapter follows the same rule.
				if (fragment.privacyMode) {
					// Columns are found by name here because the null projection does not fix
					// their positions.
					deviceMac = AppUtils.maskMacAddress(cursor.getString(cursor.getColumnIndex("mac")));
				} else {
					deviceMac = cursor.getString(cursor.getColumnIndex("mac"));
				}

				bodyBuilder.append(new StringBuilder()
				.append(fragment.getString(R.string.email_no))
				.append(" ")
				.append(deviceCount)
				.append("\n")
				.toString());

				bodyBuilder.append(new StringBuilder()
				.append(fragment.getString(R.string.label_ipaddress))
				.append(fragment.getString(R.string.symbol_colon))
				.append(" ")
				.append(cursor.getString(cursor.getColumnIndex("ip")))
				.append("\n")
				.toString());

				bodyBuilder.append(new StringBuilder()
				.append(fragment.getString(R.string.email_hostName))
				.append(fragment.getString(R.string.symbol_colon))
				.append(" ")
				.append(cursor.getString(cursor.getColumnIndex("nbt_name")))
				.append("\n")
				.toString());

				bodyBuilder.append(new StringBuilder()
				.append(fragment.getString(R.string.wifiinfo_macAddress))
				.append(fragment.getString(R.string.symbol_colon))
				.append(" ")
				.append(deviceMac)
				.append("\n")
				.toString());

				bodyBuilder.append(new StringBuilder()
				.append(fragment.getString(R.string.email_vendorName))
				.append(fragment.getString(R.string.symbol_colon))
				.append(" ")
				.append(cursor.getString(cursor.getColumnIndex("nic_vendor_name")))
				.append("\n")
				.toString());

				String deviceState = null;
				// Status 1 counts as reachable; any other value is reported as unreachable,
				// matching the adapter's up and down icons.
				if (cursor.getInt(cursor.getColumnIndex("status")) == 1) {
					deviceState = fragment.getString(R.string.email_reachable);
				} else {
					deviceState = fragment.getString(R.string.email_unreachable);
				}
				bodyBuilder.append(new StringBuilder()
				.append(fragment.getString(R.string.email_state))
				.append(" ")
				.append(deviceState)
				.append("\n\n")
				.toString());
			}
			writer.write(bodyBuilder.toString());
		}
		// The cursor is closed whenever it was opened, even when it held no rows.
		if (cursor != null) {
			cursor.close();
		}
	}
}
