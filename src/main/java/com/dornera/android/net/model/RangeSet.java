/*
 * Named group of ranges; the array reference is stored as passed.
 */
package com.dornera.android.net.model;

public final class RangeSet {
    public final String name;
    public final Range[] ranges;

    public RangeSet(String name, Range[] ranges) {
        this.name = name;
        this.ranges = ranges;
    }
}
