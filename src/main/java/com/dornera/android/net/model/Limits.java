/*
 * Immutable pair of high and low integer bounds, fixed at construction.
 */
package com.dornera.android.net.model;

public final class Limits {
    public final int high;
    public final int low;

    public Limits(int high, int low, String label) {
        this.high = high;
        this.low = low;
    }
}
