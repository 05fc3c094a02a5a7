/*
 * Supplies the subject and body for sharing a whois result. The subject is a formatted share
 * string naming the whois result, and the body is one section headed by the command title and host
 * that holds the stored result text.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;

final class WhoIsShareContent extends ReportProvider {


    private WhoIsResultFragment fragment;

    WhoIsShareContent(WhoIsResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getSubject() {
        return AppUtils.getFormattedString(
                fragment.getActivity(),
                R.string.email_command_result_share_subject,
                fragment.getString(R.string.email_whoisResult));
    }

    @Override
    public final void writeReport(ReportWriter writer) {
        writer.writeSection(fragment.getString(R.string.command_whois_title) + ":// "
                + fragment.host,
                fragment.result != null ? fragment.result : "",
                '=', 40);
    }
}
