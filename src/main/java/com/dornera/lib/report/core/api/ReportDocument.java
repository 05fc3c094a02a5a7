package com.dornera.lib.report.core.api;

/**
 * A report writer that keeps everything written in memory.
 */
public class ReportDocument implements ReportWriter {

    private final StringBuilder text = new StringBuilder();

    @Override
    public void writeSection(String title, String text, char rule, int width) {
        this.text.append(title).append("\n");
        for (int i = 0; i < width; i++) {
            this.text.append(rule);
        }
        this.text.append("\n\n").append(text).append("\n");
    }

    @Override
    public void write(String text) {
        this.text.append(text);
    }

    /**
     * Everything written so far.
     */
    public String getText() {
        return this.text.toString();
    }
}
