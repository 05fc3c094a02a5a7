/*
 * Resolves one address on a pool thread and builds a host record holding the address and its host
 * name. A reachability check lasting up to 1000 ms runs first. An UnknownHostException yields
 * null. Other I/O failures escape call and surface as an ExecutionException from the future.
 */
package com.dornera.android.net.scan;

import com.dornera.android.eznetscan.plus.common.LogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

final class HostProbe extends ProbeTask {

    public HostProbe(NetScanTask task, String address) {
        super(address);
    }

    @Override
    public final Object call() throws IOException {
        return probe();
    }

    private HostInfo probe() throws IOException {
        HostInfo info = null;
        InetAddress hostAddr;

        try {
            LogUtil.debug(NetScanTask.TAG, "HostReachable " + address);
            hostAddr = InetAddress.getByName(address);
            // The reachability result is not used; a record is built either way
            hostAddr.isReachable(1000);
            info = new HostInfo();
            info.ip = address;
            info.name = hostAddr.getHostName();
        } catch (UnknownHostException _e) {
            _e.printStackTrace();
        }

        return info;
    }
}
