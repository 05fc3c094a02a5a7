package com.dornera.lib.report.core.api;

/**
 * A shareable text report: a subject line and a body. Implementations write nothing when they
 * have no data.
 */
public abstract class ReportProvider {

    public abstract String getSubject();

    public abstract void writeReport(ReportWriter writer);
}
