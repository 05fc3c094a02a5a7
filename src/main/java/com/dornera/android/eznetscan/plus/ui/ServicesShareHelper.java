/*
 * Builds the shareable report for the services screen. The subject names the running-services
 * details, and a single section titled with the host address lists each entry as a numbered
 * paragraph. Nothing is written when the results list is null or empty.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;

import java.util.ArrayList;

final class ServicesShareHelper extends ReportProvider {

	private SnmpServicesFragment owner;

	ServicesShareHelper(SnmpServicesFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public String getSubject() {
		return AppUtils.getFormattedString(owner.getActivity(),
				R.string.email_command_result_share_subject,
				owner.getString(R.string.email_runningServiceDetails));
	}

	@Override
	public void writeReport(ReportWriter writer) {
		int index = 0;
		if (owner.results != null && owner.results.size() > 0) {
			String title = new StringBuilder().append(
					owner.getString(R.string.email_serviceDetailsFor)).append(
					" ").append(owner.hostAddress).toString();
			StringBuilder names = new StringBuilder();
			for (ServiceEntry entry : (ArrayList<ServiceEntry>) owner.results) {
				index++;
				// Numbering starts at 1, so two entries give "1. a" and "2. b", each followed by a
				// blank line.
				names.append(index + ". " + entry.text + "\n" + "\n");
			}
			writer.writeSection(title, names.toString(), '=', 40);
		}
	}
}
