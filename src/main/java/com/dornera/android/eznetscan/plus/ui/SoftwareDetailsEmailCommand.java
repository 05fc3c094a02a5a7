/*
 * Builds the shareable report for the installed-software list: a subject naming the software
 * details, and one section titled with the host address that lists every entry as a numbered name
 * followed by an indented install date.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;

import java.util.ArrayList;

final class SoftwareDetailsEmailCommand extends ReportProvider {

    private SnmpSoftwareFragment fragment;

    SoftwareDetailsEmailCommand(SnmpSoftwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getSubject() {

        return AppUtils.getFormattedString(fragment.getActivity(),
                R.string.email_command_result_share_subject,
                fragment.getString(R.string.email_swDetails));
    }

    @Override
    public final void writeReport(ReportWriter writer) {
        // With results null or empty, nothing is written to the report.
        if (fragment.results == null || fragment.results.size() <= 0) {
        } else {
            StringBuilder descBuilder;
            String title;
            String desc;

            title = fragment.getString(R.string.email_swDetailsFor) + " "
                    + fragment.hostAddress;
            int position = 0;
            desc = "";
            descBuilder = new StringBuilder();
            // Numbering starts at 1 in list order; an entry named A gives "1. A", then an indented
            // line holding the email_installedOn text and the formatted date in parentheses, then
            // a blank line.
            for (SoftwareEntry entry : (ArrayList<SoftwareEntry>) fragment.results) {
                position++;

                descBuilder.append(position + ". " + entry.name + "\n");
                descBuilder
                        .append("     ("
                                + fragment
                                        .getString(R.string.email_installedOn)
                                + " "
                                + fragment.formatDateAndTime(
                                        entry.installedDate) + ")\n\n");

            }
            desc = descBuilder.toString();
            writer.writeSection(title, desc, '=', 40);
        }
    }
}
