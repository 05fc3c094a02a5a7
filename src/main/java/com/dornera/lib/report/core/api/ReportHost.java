package com.dornera.lib.report.core.api;

/**
 * The activity that owns the e-mail and share menu. Its fragments register themselves while they
 * are resumed, when hasCommandPanel() is true.
 */
public interface ReportHost {

    boolean hasCommandPanel();

    void addReportListener(ReportListener listener);

    void removeReportListener(ReportListener listener);
}
