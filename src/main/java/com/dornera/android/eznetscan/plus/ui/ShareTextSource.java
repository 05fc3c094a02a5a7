/*
 * Builds the plain-text device report for the discovery screen. It reads the fragment's network
 * profile and the counts last shown in its header. It then queries every host row of that profile
 * itself, ordered by IP, regardless of the grid's search, sort and filter. Each host becomes a
 * numbered block with IP, name, MAC, vendor and reachability, and the MAC is masked when privacy
 * mode is on.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.database.Cursor;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;

final class ShareTextSource extends ReportProvider {
	private DiscoveryFragment fragment;

	ShareTextSource(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final String getSubject() {
		// The subject is the share-subject pattern filled in with the discovered-devices label.
		return AppUtils.getFormattedString(fragment.getActivity(), R.string.email_command_result_share_subject, new Object[] { fragment.getString(R.string.email_discoveredDevices) });
	}

	@Override
	public final void writeReport(ReportWriter writer) {
		final StringBuilder builder = new StringBuilder();
		final String newLine = "\n";
		NetworkProfile network = fragment.network;

		// The header part is added only when a profile is loaded. Its counts are whatever
		// showHostCount last set.
		if (network != null) {
			builder.append(fragment.getString(R.string.pattern_eqalsto));
			builder.append(newLine);
			builder.append(new StringBuilder(String.valueOf(fragment.getString(R.string.email_networkLabel))).append(" ").append(network.getName()).toString());
			builder.append(newLine);
			builder.append(new StringBuilder(String.valueOf(fragment.getString(R.string.wifiinfo_network_lastscan))).append(fragment.getString(R.string.symbol_colon)).append(" ").append(AppUtils.formatDateTime(network.getLastScanTime(), true)).toString());
			builder.append(newLine);
			builder.append(new StringBuilder(String.valueOf(fragment.getString(R.string.email_devices))).append(" ").append(String.format("%d/%d", fragment.activeHosts, fragment.totalHosts)).toString());
			builder.append("\n")	.append(newLine);
		}

		String profileId = network == null ? null : String.valueOf(network.getId());
		String sortClause = "ip_long";
		// Without a profile no query runs, and the title falls back to the unknown label.
		Cursor cursor = profileId == null ? null : fragment.resolver().query(NetworkHostContract.CONTENT_URI, null, "net_profile_id=? ", new String[] { profileId }, sortClause);
		String title = new StringBuilder(String.valueOf(fragment.getString(R.string.email_deviceListForNetwork))).append(" ").append(network == null ? fragment.getString(R.string.email_unknown) : network.getName()).toString();
		builder.append(fragment.getString(R.string.pattern_eqalsto));
		builder.append(newLine);
		builder.append(title);
		builder.append(newLine);
		builder.append(fragment.getString(R.string.pattern_eqalsto));
		builder.append(newLine);
		// The builder reaches the writer only when at least one host row exists. With no rows, the
		// header and title are dropped and nothing is written.
		if (cursor != null && cursor.getCount() > 0) {
			int index = 0;
			while (cursor.moveToNext()) {
				// index counts from 1, so the first block is numbered 1.
				index++;
				String mac = fragment.privacyMode
						? AppUtils.maskMacAddress(cursor.getString(cursor.getColumnIndex("mac"))) : cursor
								.getString(cursor.getColumnIndex("mac"));

				builder.append(new StringBuilder(String.valueOf(fragment.getString(R.string.email_no))).append(" ").append(index).append("\n").toString());
				builder.append(new StringBuilder(String.valueOf(fragment.getString(R.string.label_ipaddress))).append(fragment.getString(R.string.symbol_colon)).append(" ").append(cursor.getString(cursor.getColumnIndex("ip"))).append("\n").toString());
				builder.append(new StringBuilder(String.valueOf(fragment.getString(R.string.email_hostName))).append(fragment.getString(R.string.symbol_colon)).append(" ").append(cursor.getString(cursor.getColumnIndex("nbt_name"))).append("\n").toString());
				builder.append(new StringBuilder(String.valueOf(fragment.getString(R.string.wifiinfo_macAddress))).append(fragment.getString(R.string.symbol_colon)).append(" ").append(mac).append("\n").toString());
				builder.append(new StringBuilder(String.valueOf(fragment.getString(R.string.email_vendorName))).append(fragment.getString(R.string.symbol_colon)).append(" ").append(cursor.getString(cursor.getColumnIndex("nic_vendor_name"))).append("\n").toString());
				// A status of 1 is written as reachable and any other value as unreachable. Each
				// block ends with a blank line.
				builder.append(new StringBuilder(String.valueOf(fragment.getString(R.string.email_state))).append(" ").append(cursor.getInt(cursor.getColumnIndex("status")) == 1 ? fragment.getString(R.string.email_reachable) : fragment.getString(R.string.email_unreachable)).append("\n\n").toString());
			}

			writer.write(builder.toString());
		}
		// The cursor is closed on both the empty and the non-empty path.
		if (cursor != null) {
			cursor.close();
		}
	}
}
