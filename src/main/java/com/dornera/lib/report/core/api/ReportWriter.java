package com.dornera.lib.report.core.api;

/**
 * Append-only text sink that a report writes its body into.
 */
public interface ReportWriter {

    /**
     * Writes a titled section: the title, a rule of width times the rule character, then the text.
     */
    void writeSection(String title, String text, char rule, int width);

    /**
     * Writes the text as it is.
     */
    void write(String text);
}
