/*
 * Wraps one host record as a single progress event.
 */
package com.dornera.android.net.scan;

public final class ProgressUpdate {
    public final HostInfo host;

    public ProgressUpdate(HostInfo info) {
        this.host = info;
    }

}
