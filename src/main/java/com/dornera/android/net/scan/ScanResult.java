/*
 * Built at the end of a scan from the range size and found count.
 */
package com.dornera.android.net.scan;

public final class ScanResult {
    public ScanResult(int total, int found) {}
}
