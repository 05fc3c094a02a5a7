/*
 * Mutable start and end pair, reachable only within this package.
 */
package com.dornera.android.net.model;

public final class Range {
    int start;
    int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
