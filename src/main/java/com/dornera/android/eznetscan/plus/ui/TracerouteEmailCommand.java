/*
 * Builds the shareable traceroute report: a subject naming the traceroute result, and one section
 * titled with the target host that lists each collected hop on its own line.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;
import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.net.traceroute.Hop;

import java.util.ArrayList;

final class TracerouteEmailCommand extends ReportProvider {

    private TracerouteResultFragment fragment;

    TracerouteEmailCommand(TracerouteResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getSubject() {

        return AppUtils.getFormattedString(fragment.getActivity(),
                R.string.email_command_result_share_subject,
                fragment.getString(R.string.email_tracerouteResult));
    }

    @Override
    public final void writeReport(ReportWriter writer) {

        // An empty hop list writes no section at all.
        if (fragment.results.size() <= 0) {
        } else {

            String title;
            String desc;

            title = fragment.getString(R.string.email_tracerouteTo) + " "
                    + fragment.host;

            StringBuilder descBuilder = new StringBuilder();

            // Each hop becomes three spaces, the TTL, a dot, the address, three spaces and the
            // name; a missing part is left blank, so hop 4 with no address and no name gives "
            // 4.    " plus a newline.
            for (Hop hop : (ArrayList<Hop>) fragment.results) {
                descBuilder
                        .append("   " + hop.ttl +
                        ". "
                        + (hop.address != null ? hop.address : "") +
                        "   "
                        + (hop.hostname != null ? hop.hostname : "") + "\n");
            }

            desc = descBuilder.toString();
            writer.writeSection(title, desc, '=', 40);
        }
    }
}
