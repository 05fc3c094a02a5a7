/*
 * Supplies the subject and plain-text body for sharing a scanned device's details. The body holds
 * a localized title and a separator line, then the IP address, host name, MAC address, vendor,
 * discovery time and reachability, one per line. The activity's device is read at the time
 * writeReport runs.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.Separator;
import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;

final class DeviceInfoEmailTask extends ReportProvider {

	private DeviceProfileActivity activity;

	DeviceInfoEmailTask(DeviceProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final String getSubject() {

		return AppUtils.getFormattedString(activity,
				R.string.email_command_result_share_subject, activity.getString(R.string.email_deviceInfo));
	}

	@Override
	public final void writeReport(ReportWriter writer) {		

		// The MAC is masked when privacy mode is on, and this same value is the one printed below,
		// so the masking covers the report.
		String macAddress = activity.device != null ? activity.device.getMacAddress() : null;
		if(activity.device != null && AppUtils.isPrivacyModeEnabled(activity)) macAddress = AppUtils.maskMacAddress(macAddress);

		StringBuilder builder = new StringBuilder();

		builder.append(activity.getString(R.string.email_deviceInfo) + "\n");

		builder.append(Separator.MAIL_LINE_SEPARATOR.getSeparator());

		// With no device, the body ends after this blank line and holds just the title and
		// separator.
		builder.append("\n\n");

		// device info
		if (activity.device != null) {
			builder.append(activity.getString(R.string.label_ipaddress)
					+ activity.getString(R.string.symbol_colon) + " "
					+ activity.device.getIpAddress() + "\n");

			builder.append(activity.getString(R.string.email_hostName)
					+ activity.getString(R.string.symbol_colon) + " "
					+ activity.device.getName() + "\n");

			builder.append(activity.getString(R.string.wifiinfo_macAddress)
					+ activity.getString(R.string.symbol_colon) + " "
					+ macAddress + "\n");

			builder.append(activity.getString(R.string.email_vendorName)
					+ activity.getString(R.string.symbol_colon) + " "
					+ activity.device.getVendor() + "\n");

			builder.append(activity.getString(R.string.email_foundOn) + " "
					+ AppUtils.formatDateTime(activity.device.getFoundOn(), true)
					+ "\n");

			// Reachability reflects isOnline at the moment the report is written.
			builder.append(activity.getString(R.string.email_state) + " " + (activity.device.isOnline() ?
					activity.getString(R.string.email_reachable) : activity.getString(R.string.email_unreachable))
					+ "\n\n");
		}

		writer.write(builder.toString());
	}
}
