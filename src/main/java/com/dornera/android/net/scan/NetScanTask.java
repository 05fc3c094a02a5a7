/*
 * Scans an address range in two phases on a fixed pool of 100 threads and reports hosts as
 * progress. It first publishes the device itself from the ip and mac parameters. It then runs a
 * HostProbe for every address from ip_start to ip_end and waits for each one to complete. Next it
 * runs an NbtProbe for each host from IpAddressValidator.neighbours that lies in the range,
 * sending each non-null result as progress. Cancellation is checked between results, and the final
 * ScanResult carries the range size and found count.
 */
package com.dornera.android.net.scan;

import android.os.Messenger;

import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.IpAddressValidator;
import com.dornera.android.net.task.MessengerTask;
import com.dornera.android.net.task.TaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class NetScanTask extends MessengerTask {
    static final String TAG = LogUtil.tagOf("NetScan");

    /**
     * Bundle keys read are ip, mac, ip_start and ip_end, as set through ScanParams.
     */
    private final ScanParams params;
    /**
     * total is the inclusive address count. found counts the device itself plus each NetBIOS
     * result delivered.
     */
    private int total = 0;
    private int found = 0;

    /**
     * The pool is shut down at the end of a scan, so an instance serves one scan.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(100);

    public NetScanTask(ScanParams descriptor, TaskListener listener) {
        this(descriptor, listener, null);
    }

    private NetScanTask(ScanParams params, TaskListener listener, Messenger messenger) {
        super(listener, null);
        this.params = params;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return scan();
    }

    private ScanResult scan() {
        ScanResult result = null;

        // A null params object or an early cancel makes scan return null instead of a ScanResult.
        if (params != null) {

            if (!isCancelled()) {

                // The scanning device is reported before any probe runs, with placeholder name and
                // workgroup, and counted in found.
                publishProgress(new ProgressUpdate(new HostInfo(
                        params.bundle().getString("ip"),
                        params.bundle().getString("mac"),
                        "No Name", true, "Not Found", null)));
                found++;

                final CompletionService<HostInfo> completionService = new ExecutorCompletionService<>(pool);
                final List<Future<HostInfo>> tasks = new ArrayList<>();

                final long beginIp = IpAddressValidator.ipToLong(params.bundle().getString("ip_start"));
                final long endIp = IpAddressValidator.ipToLong(params.bundle().getString("ip_end"));

                // The count is inclusive, so equal start and end give 1. A start above the end
                // gives zero or less, so no probes run and scan returns null.
                total = (int) (endIp - beginIp) + 1;
                if (total > 0) {
                    /* Host Probe */
                    for (long i = beginIp; i <= endIp; ++i) {
                        // One HostProbe per address; up to 100 run at once and the rest wait in
                        // the pool's queue.
                        tasks.add(completionService.submit(
                                new HostProbe(NetScanTask.this, IpAddressValidator.longToIp(i))));
                    }

                    HostInfo info;
                    int n = tasks.size();
                    // Waits once per submitted probe. take blocks until some probe finishes, in
                    // completion order, so get on the taken future returns at once.
                    for (int i = 0; i < n; ++i) {
                        if (isCancelled()) {
                            break;
                        }
                        try {
                            completionService.take().get(2, TimeUnit.SECONDS);
                        } catch (CancellationException | InterruptedException | TimeoutException _e) {
                            // Probe results are not reported here
                        } catch (ExecutionException e) {
                            // Probe results are not reported here
                        }
                    }

                    if (!isCancelled()) {
                        /* NetBIOS probe of the known neighbours within the range */
                        ArrayList<HostInfo> hostInfos = IpAddressValidator.neighbours();
                        if (hostInfos != null) {
                            long ipVal;
                            // Afterward, tasks and n describe the last phase that ran, which the
                            // cancel loop below relies on.
                            tasks.clear();
                            for (HostInfo hostInfo : hostInfos) {
                                ipVal = IpAddressValidator.ipToLong(hostInfo.ip);
                                // Only neighbours whose address lies within [beginIp, endIp] are
                                // probed.
                                if (ipVal >= beginIp && ipVal <= endIp) {
                                    tasks.add(completionService.submit(new NbtProbe(NetScanTask.this, hostInfo)));
                                }
                            }

                            n = tasks.size();
                            for (int i = 0; i < n; ++i) {
                                if (isCancelled()) {
                                    break;
                                }
                                try {
                                    // A probe that throws is skipped, so that host is neither
                                    // counted nor reported.
                                    info = completionService.take().get(2, TimeUnit.SECONDS);
                                    if (info != null) {
                                        found++;
                                        sendProgress(new ProgressUpdate(info));
                                    }
                                } catch (CancellationException | InterruptedException | TimeoutException _e) {
                                    // Failed or slow probes are skipped
                                } catch (ExecutionException e) {
                                    // Failed or slow probes are skipped
                                }
                            }
                        }
                    }

                    // shutdown lets queued probes finish but rejects new submissions; it does not
                    // wait for them.
                    pool.shutdown();

                    if (isCancelled()) {
                        // On cancel, the futures of the last phase are interrupted; cancelling a
                        // finished future has no effect.
                        for (int i = 0; i < n; ++i) {
                            tasks.get(i).cancel(true);
                        }
                    }

                    // For example, a 254-address range with the device and 5 NetBIOS results gives
                    // ScanResult(254, 6).
                    result = new ScanResult(total, found);
                }
            }
        }
        return result;
    }
}
