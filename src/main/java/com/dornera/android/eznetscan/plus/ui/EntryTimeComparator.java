/*
 * Comparator over MonitorLogEntry objects keyed on timeMillis; any other element type fails the
 * casts.
 */
package com.dornera.android.eznetscan.plus.ui;

import java.util.Comparator;

/**
 * Orders log entries newest first.
 */
final class EntryTimeComparator implements Comparator {

    EntryTimeComparator(MonitorLogLoader loader) {
        super();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        MonitorLogEntry l = (MonitorLogEntry) lhs;
        MonitorLogEntry r = (MonitorLogEntry) rhs;
        // Comparing rhs with lhs reverses the order: lhs 100 and rhs 200 give a positive result,
        // so 200 sorts first.
        return Long.valueOf(r.timeMillis).compareTo(l.timeMillis);
    }
}
