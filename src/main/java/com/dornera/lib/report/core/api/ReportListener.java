package com.dornera.lib.report.core.api;

/**
 * Something on screen that can hand out its current report.
 */
public interface ReportListener {

    /**
     * @return the current report, or null when there is nothing to report
     */
    ReportProvider getReportProvider();
}
