/*
 * Background service that runs at most one network scan task at a time, driven by start commands,
 * scan broadcasts and its public methods. Starting a scan reads the current network and derives
 * the address range from our IP and a prefix length. It then runs a scan task whose callback
 * writes results to the provider and resets this service's scan fields on finish. The service
 * stops itself after a delay when idle and unbound, or when the last client unbinds while no scan
 * runs.
 */
package com.dornera.android.eznetscan.plus;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.OuiVendorLookup;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.preferences.PrefKey;
import com.dornera.android.net.IpAddressValidator;
import com.dornera.android.net.NetworkInfo;
import com.dornera.android.net.scan.NetScanTask;
import com.dornera.android.net.scan.ScanParams;

@SuppressLint({"HandlerLeak"})
public class WorkerSevice extends Service {
    private static final String LOG_TAG = LogUtil.tagOf("WorkerSevice");
    private final IBinder binder = new ServiceReference(this);
    private Handler idleHandler = new IdleStopHandler(this);
    // True from onBind or onRebind until onUnbind; the idle check will not stop a bound service.
    boolean bound = false;
    Handler nullHandler = new NoOpHandler(this);
    private BroadcastReceiver scanReceiver = new ScanActionReceiver(this);
    NetworkProfile scanSession;
    NetworkInfo networkInfo;
    // Profile being scanned, set by startScanFor and by the task's onStart, and reset to 0 when it
    // finishes.
    long profileId;
    Uri scanUri;
    OuiVendorLookup vendorLookup;
    // Non-null from task creation until onFinish, which is what keeps scans to one at a time.
    NetScanTask scanTask;
    // Latest start id, passed to stopSelf so a newer start request keeps the service alive.
    int startId;

    void sendActionBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    public final boolean isScanning() {
        return this.scanTask != null && this.scanTask.isRunning();
    }

    public final long getProfileId() {
        return this.profileId;
    }

    public final void startScan() {
        // Ignored while any task is held.
        if (this.scanTask == null) {
            this.networkInfo = NetworkInfo.fromContext(this);
            if (this.networkInfo != null) {
                this.scanSession = DataUtils.getCurrentNetworkProfile(this);
                int profileCidr = this.networkInfo.getCidr();
                int prefCidr = AppUtils.getCidr(this);
                // -2 means the network's own prefix length is used
                if (prefCidr == -2) {
                    prefCidr = profileCidr;
                }
                // The larger prefix wins, giving the smaller range: network /24 with a /16
                // preference scans /24, while a /28 preference scans /28.
                if (profileCidr > prefCidr) {
                    prefCidr = profileCidr;
                }
                String myAddress = this.networkInfo.getIpAddress();
                // startEnd holds the first and last addresses as longs.
                long[] startEnd = IpAddressValidator.getRange(IpAddressValidator.ipToLong(myAddress), prefCidr);
                ScanParams params = new ScanParams();
                params.setStartIp(IpAddressValidator.longToIp(startEnd[0])).setEndIp(IpAddressValidator.longToIp(startEnd[1])).setMac(this.networkInfo.getMacAddress()).setIp(myAddress);
                if (this.vendorLookup == null) {
                    this.vendorLookup = OuiVendorLookup.create(this);
                }
                this.scanTask = new NetScanTask(params, new ScanCallback(this));
                // Runs asynchronously; ScanCallback reports back into this service's fields.
                this.scanTask.execute(new Void[0]);
            }
        }
    }

    public final void stopScan() {
        if (this.scanTask != null && !this.scanTask.isFinished()) {
            this.scanTask.cancel(true);
        }
    }

    private boolean isCurrentProfile(long id) {
        return this.profileId == id && isScanning();
    }

    // A request for the profile already being scanned does nothing; otherwise profileId is set
    // first, and a new task starts only when none exists.
    public final void startScanFor(long id) {
        if (!isCurrentProfile(id)) {
            SharedPreferences prefs = AppUtils.getPreferences(this);
            this.profileId = id;
            if (this.scanTask == null) {
                this.networkInfo = NetworkInfo.fromContext(this);
                if (this.networkInfo != null) {
                    this.scanSession = DataUtils.getCurrentNetworkProfile(this);
                    // Unlike startScan, the stored prefix is used as is, defaulting to the
                    // network's prefix when unset, and is not raised to the network's prefix when
                    // smaller.
                    int prefCidr = prefs.getInt(PrefKey.CIDR.getKey(), this.networkInfo.getCidr());
                    if (prefCidr == -2) {
                        prefCidr = this.networkInfo.getCidr();
                    }
                    String myAddress = this.networkInfo.getIpAddress();
                    long[] startEnd = IpAddressValidator.getRange(IpAddressValidator.ipToLong(myAddress), prefCidr);
                    ScanParams params = new ScanParams();
                    params.setStartIp(IpAddressValidator.longToIp(startEnd[0])).setEndIp(IpAddressValidator.longToIp(startEnd[1])).setMac(this.networkInfo.getMacAddress()).setIp(myAddress);
                    if (this.vendorLookup == null) {
                        this.vendorLookup = OuiVendorLookup.create(this);
                    }
                    this.scanTask = new NetScanTask(params, new ScanCallback(this));
                    this.scanTask.execute(new Void[0]);
                }
            }
        }
    }

    public final void cancelScan(long id) {
        // Cancels only when the id names the profile currently being scanned.
        if (isCurrentProfile(id) && this.scanTask != null && !this.scanTask.isFinished()) {
            this.scanTask.cancel(true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Marks a client as bound so the idle check will not stop the service.
        this.bound = true;
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dornera.android.eznetscan.plus.action_start_scan");
        filter.addAction("com.dornera.android.eznetscan.plus.action_stop_scan");
        registerReceiver(this.scanReceiver, filter);
        // If nothing starts or binds within 60 seconds, the idle handler may stop the service.
        this.idleHandler.sendMessageDelayed(this.idleHandler.obtainMessage(), 60000);
    }

    @Override
    public void onDestroy() {
        if (isScanning()) {
            LogUtil.error(LOG_TAG, "Service being destroyed while still Running.");
        }
        // Drops pending idle checks so none runs against a destroyed service.
        this.idleHandler.removeCallbacksAndMessages(null);
        this.nullHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(this.scanReceiver);
        this.vendorLookup = null;
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        this.bound = true;
        // A returning client cancels any pending idle stop.
        this.idleHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        // Each start request cancels a pending idle stop.
        this.idleHandler.removeCallbacksAndMessages(null);
        // The intent can be null when the system restarts a sticky service.
        if (intent != null) {
            String action = intent.getAction();
            if ("com.dornera.android.eznetscan.plus.action_start_scan".equals(action)) {
                startScan();
            } else if ("com.dornera.android.eznetscan.plus.action_stop_scan".equals(action)) {
                stopScan();
            }
        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        this.bound = false;
        if (!isScanning()) {
            // With message 3 pending on the other handler, stopping is deferred by 60 seconds;
            // otherwise the service stops now.
            if (this.nullHandler.hasMessages(3)) {
                this.idleHandler.sendMessageDelayed(this.idleHandler.obtainMessage(), 60000);
            } else {
                stopSelf(this.startId);
            }
        }
        // Returning true makes later binds arrive through onRebind.
        return true;
    }
}
