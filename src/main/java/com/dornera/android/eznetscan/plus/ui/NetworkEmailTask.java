/*
 * Builds a plain-text email report for one saved network profile and hands it to a ReportWriter.
 * writeReport loads the profile row and writes a summary with its name, last scan time and
 * active/total device counts. It then queries that profile's hosts and appends one numbered block
 * per host, and ends with device information. getSubject supplies the mail subject. Both methods
 * read strings and the content resolver through the HistoryFragment given at construction, so that
 * fragment must still be attached to its activity when they run.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.database.Cursor;

import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;
import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;

final class NetworkEmailTask extends ReportProvider {
	private HistoryFragment fragment;
	/**
	 * Row id of the network profile that both the summary query and the host query filter on.
	 */
	private long                   profileId;

	public NetworkEmailTask(HistoryFragment fragment, long profileId) {
		super();
		this.fragment = fragment;
		this.profileId = profileId;
	}

	@Override
	public final String getSubject() {
		return AppUtils.getFormattedString(fragment.getActivity(), R.string.email_command_result_share_subject,
								  fragment.getString(R.string.email_discoveredDevices));
	}

	@Override
	public final void writeReport(ReportWriter writer) {
		/* Construct the data for external share */
		StringBuilder emailReport = new StringBuilder();
		// Besides every stored column, the projection asks for the two live host counts so they
		// come back in the same profile row.
		NetworkProfile selectedProfile = NetworkProfile.fromCursor(fragment.resolver().query(
			NetworkProfileContract.buildUri(String.valueOf(profileId)),
			new String[]{ " * ", "active_host_count_live", "discovered_host_count_live" }, null, null,
			null));

		/* Network summary */
		emailReport.append(fragment.getString(R.string.pattern_eqalsto));
		emailReport.append("\n\n");
		emailReport.append(new StringBuilder(fragment.getString(R.string.email_networkLabel)).append(" ")
				.append(selectedProfile.getName()).toString());
		emailReport.append("\n");
		emailReport.append(new StringBuilder(fragment.getString(R.string.wifiinfo_network_lastscan))
				.append(fragment.getString(R.string.symbol_colon)).append(" ")
				.append(AppUtils.formatDateTime(selectedProfile.getLastScanTime(), true)).toString());
		emailReport.append("\n");
		// The device line reads active over total, so 3 active hosts out of 12 known ones prints
		// 3/12.
		emailReport.append(new StringBuilder(fragment.getString(R.string.email_devices)).append(" ")
				.append(String.format("%d/%d", selectedProfile.getActiveHostCount(),
						selectedProfile.getTotalHostCount())).toString());
		emailReport.append("\n\n");

		/* Report data for the specific network */
		Cursor hostCursor = fragment.resolver().query(NetworkHostContract.CONTENT_URI, null, // projection
				"net_profile_id=? ", new String[]{ String.valueOf(profileId) }, // selectionArgs
				"ip_long");

								/* Report header */
		String reportHeader = new StringBuilder(fragment.getString(R.string.email_deviceListForNetwork)).append(" ")
				.append(fragment.networkInfo == null ? fragment.getString(R.string.email_unknown) : fragment.networkInfo.getSsid())
				.toString();
		// The header names the fragment's current networkInfo SSID, not the selected profile, and
		// falls back to email_unknown when networkInfo is null.
		emailReport.append(fragment.getString(R.string.pattern_eqalsto));
		emailReport.append("\n");
		emailReport.append(reportHeader);
		emailReport.append("\n");
		emailReport.append(fragment.getString(R.string.pattern_eqalsto));
		emailReport.append("\n");

		// With a null cursor or no host rows only the summary built above is written.
		if (hostCursor != null && hostCursor.getCount() > 0) {
						/* Report hosts based on its order */
			while (hostCursor.moveToNext()) {
				// Cursor positions start at 0, so the first host block is numbered 1, the second
				// 2, and so on.
				int pos = hostCursor.getPosition() + 1;
				emailReport.append("\n");
				emailReport.append(new StringBuilder(fragment.getString(R.string.email_no)).append(" ").append(pos)
						.append("\n").toString());
				emailReport.append(new StringBuilder(fragment.getString(R.string.label_ipaddress))
						.append(fragment.getString(R.string.symbol_colon)).append(" ")
						.append(hostCursor.getString(hostCursor.getColumnIndex("ip"))).append("\n")
						.toString());
				emailReport.append(new StringBuilder(fragment.getString(R.string.email_hostName))
						.append(fragment.getString(R.string.symbol_colon)).append(" ")
						.append(hostCursor.getString(hostCursor.getColumnIndex("nbt_name"))).append("\n")
						.toString());
				emailReport.append(new StringBuilder(fragment.getString(R.string.wifiinfo_macAddress))
						.append(fragment.getString(R.string.symbol_colon)).append(" ")
						.append(hostCursor.getString(hostCursor.getColumnIndex("mac"))).append("\n")
						.toString());
				// The state line follows the vendor line: a status of 1 prints the reachable label
				// and any other value prints unreachable.
				emailReport.append(new StringBuilder(fragment.getString(R.string.email_vendorName))
						.append(fragment.getString(R.string.symbol_colon)).append(" ")
						.append(hostCursor.getString(hostCursor.getColumnIndex("nic_vendor_name")))
						.append("\n").toString());

								/* Report the Host state */
				emailReport
						.append(new StringBuilder(
							fragment.getString(R.string.email_state))
							.append(" ")
							.append(hostCursor.getInt(hostCursor.getColumnIndex("status")) == 1 ?
									fragment.getString(R.string.email_reachable) : fragment.getString(R.string.email_unreachable))
							.append("\n").toString());
			}
		}
		// The cursor is closed whether or not it had rows, and only after the loop has finished
		// reading it.
		if (hostCursor != null) {
			hostCursor.close();
		}
		// A blank line separates the report from DataUtils' device information, and the whole text
		// goes to the writer in a single write call.
		writer.write(emailReport.append("\n").append(DataUtils.getDeviceInfo(fragment.getActivity())).toString());
	}
}
