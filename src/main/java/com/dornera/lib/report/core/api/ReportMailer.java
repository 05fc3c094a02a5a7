package com.dornera.lib.report.core.api;

import android.content.Intent;

import com.dornera.android.eznetscan.plus.common.MimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the report e-mail of a screen from the reports its registered listeners hand out.
 */
public class ReportMailer {

    private final List<ReportListener> listeners = new ArrayList<ReportListener>();

    /**
     * Text put after every report, such as the device information.
     */
    private String footer;

    public void attach(String footer) {
        this.footer = footer;
    }

    public void addListener(ReportListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ReportListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * The reports the listeners offer now, in the order the listeners were added.
     */
    public List<ReportProvider> getProviders() {
        List<ReportProvider> providers = new ArrayList<ReportProvider>();
        for (ReportListener listener : this.listeners) {
            ReportProvider provider = listener.getReportProvider();
            if (provider != null) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /**
     * The bodies of all reports follow one another; the subject is the one of the last report
     * that wrote something, the most recently shown screen with a result.
     *
     * @return the ACTION_SEND intent, or null when no report has anything to send
     */
    public Intent createReportIntent() {
        ReportDocument document = new ReportDocument();
        String subject = null;
        for (ReportProvider provider : getProviders()) {
            int length = document.getText().length();
            provider.writeReport(document);
            if (document.getText().length() > length) {
                subject = provider.getSubject();
            }
        }
        if (document.getText().length() == 0) {
            return null;
        }
        if (this.footer != null) {
            document.write("\n" + this.footer);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(MimeType.MIME_TYPE_TEXT_MAIL.getMimeType());
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, document.getText());
        return intent;
    }
}
