/*
 * Fluent setters that store the range bounds, device IP and device MAC in the inherited bundle
 * under the keys NetScanTask reads. Each setter returns this for chaining.
 */
package com.dornera.android.net.scan;

import com.dornera.android.net.TaskParams;

public final class ScanParams extends TaskParams {

    public final ScanParams setStartIp(String startIp) {
        bundle().putString("ip_start", startIp);
        return this;
    }

    public final ScanParams setEndIp(String endIp) {
        bundle().putString("ip_end", endIp);
        return this;
    }

    public final ScanParams setIp(String ip) {
        bundle().putString("ip", ip);
        return this;
    }

    public final ScanParams setMac(String mac) {
        bundle().putString("mac", mac);
        return this;
    }
}
