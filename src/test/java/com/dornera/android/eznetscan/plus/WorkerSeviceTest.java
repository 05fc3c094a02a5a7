package com.dornera.android.eznetscan.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The scan's starts for other callers: WorkerSevice's start and stop actions as service intents
 * and as broadcasts, and its bound IExecutorService.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerSeviceTest {
    private static final String START = "com.dornera.android.eznetscan.plus.action_start_scan";
    private static final String STOP = "com.dornera.android.eznetscan.plus.action_stop_scan";

    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void startAndStopActions() throws Exception {
        TestLan.connect();
        WorkerSevice worker = Robolectric.buildService(WorkerSevice.class).create().get();
        // A caller names the current network's profile in the start broadcast.
        long id = DataUtils.getCurrentNetworkProfile(app).getId();
        app.sendBroadcast(new Intent(START).putExtra("", id));
        ShadowLooper.idleMainLooper();
        assertTrue(worker.isScanning());
        assertEquals(id, worker.getProfileId());
        TestLan.await(() -> !worker.isScanning(), 60);
        assertTrue(broadcasts().toString(), broadcasts().contains("com.dornera.android.eznetscan.plus.scan_started")
                && broadcasts().contains("com.dornera.android.eznetscan.plus.scan_finished"));
        Cursor hosts = app.getContentResolver().query(NetworkHostContract.CONTENT_URI, new String[] {"ip"},
                "net_profile_id=? AND status=1", new String[] {String.valueOf(id)}, null);
        assertEquals(4, hosts.getCount());
        hosts.close();
        assertTrue(app.getSharedPreferences("scan_result", 0).getString(TestLan.BSSID, "").startsWith("4/4@"));

        // The service intents; a stop broadcast for another profile is ignored.
        worker.onStartCommand(new Intent(START), 0, 2);
        assertTrue(worker.isScanning());
        app.sendBroadcast(new Intent(STOP).putExtra("", id + 1));
        ShadowLooper.idleMainLooper();
        assertTrue(worker.isScanning());
        worker.onStartCommand(new Intent(STOP), 0, 3);
        TestLan.await(() -> !worker.isScanning(), 60);
        assertFalse(worker.isScanning());
    }

    @Test
    public void boundInterfaceStartsAndCancels() throws Exception {
        TestLan.connect();
        WorkerSevice worker = Robolectric.buildService(WorkerSevice.class).create().get();
        IExecutorService service = ExecutorServiceStub.asInterface(worker.onBind(new Intent(app, WorkerSevice.class)));
        service.startScan();
        assertTrue(service.isScanning());
        long id = service.getProfileId();
        service.stopScan();
        TestLan.await(() -> !worker.isScanning(), 60);
        assertFalse(service.isScanning());

        service.startScanFor(id);
        ShadowLooper.idleMainLooper();
        assertTrue(service.isScanning());
        assertEquals(id, service.getProfileId());
        service.cancelScan(id);
        TestLan.await(() -> !worker.isScanning(), 60);
        assertFalse(service.isScanning());
    }
}
