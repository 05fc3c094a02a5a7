/*
 * Package-private counters and sizes for an entry; the index starts at -1 and the hit count at
 * zero.
 */
package com.dornera.android.net.model;

final class Record {

    protected int index = -1;
    protected int hits = 0;

    protected long timestamp;
    protected int size;

    private Record() {}

    Record(byte ignored) {
        this();
    }
}
