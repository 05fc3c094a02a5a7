/*
 * Turns the fragment's ping replies and statistics into a report for sharing. The subject is the
 * share subject formatted with the ping result label. writeReport builds one text section titled
 * with the pinging label and the host. It lists each reply and then each statistic that has a
 * stat, and passes the text to the writer's writeSection together with '=' and 40.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;
import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.net.ping.PingSample;
import com.dornera.android.net.ping.ResultEntry;

final class PingShareContent extends ReportProvider {

	private PingFragment fragment;

	PingShareContent(PingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final String getSubject() {
		return AppUtils.getFormattedString(fragment.getActivity(), R.string.email_command_result_share_subject,
				fragment.getString(R.string.email_pingResult));
	}

	@Override
	public final void writeReport(ReportWriter writer) {

		// When there are no replies and no statistics, nothing is written to the writer.
		if (fragment.replies.size() > 0 || fragment.statistics.size() > 0) {
			String marginSpace = "   ";
			// fragment.host is joined as is, so it prints as null when no device was set.
			String title = fragment.getString(R.string.email_pinging) + " " + fragment.host;
			StringBuilder resultBuilder = new StringBuilder();
			// Each reply gives two indented lines, source with rtt and then sequence with ttl,
			// followed by a blank line.
			for (final PingSample sample : fragment.replies) {
				resultBuilder.append(marginSpace
						+ AppUtils.getFormattedString(fragment.getActivity().getApplicationContext(),
								R.string.ping_reply_from, sample.source) + marginSpace
						+ AppUtils.getFormattedString(fragment.getActivity().getApplicationContext(),
								R.string.ping_rtt, sample.timeMs) + "\n");
				resultBuilder.append(marginSpace
						+ AppUtils.getFormattedString(fragment.getActivity().getApplicationContext(),
								R.string.ping_icmpseq, sample.sequence) + marginSpace
						+ AppUtils.getFormattedString(fragment.getActivity().getApplicationContext(),
								R.string.ping_ttl, sample.ttl) + "\n\n");
			}
			// The statistics heading appears only when there are statistics.
			if (fragment.statistics.size() > 0) {
				resultBuilder.append(marginSpace
						+ AppUtils.getFormattedString(fragment.getActivity().getApplicationContext(),
								R.string.ping_statistic_title) + "\n\n");
			}
			for (final ResultEntry entry : fragment.statistics) {
				// Entries whose stat is null are left out here, while the on-screen grid shows
				// every non-null entry.
				if (entry.stat != null) {
					resultBuilder.append(marginSpace
							+ AppUtils.getFormattedString(fragment.getActivity().getApplicationContext(),
									entry.labelResId) + "  " + entry.value + "\n");
				}
			}

			writer
					.writeSection(title, resultBuilder.toString(), '=', 40);
		}

	}

}
