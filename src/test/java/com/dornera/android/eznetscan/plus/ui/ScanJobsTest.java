package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.WorkerSevice;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The network scan of the test LAN and the jobs built on its results, started as the user starts
 * them: from the Wi-Fi info screen's Scan button.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    /** Home screen -> Scan -> DiscoveryActivity, bound to the worker service; waits for the scan. */
    static DiscoveryActivity scanFromHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestLan.connect();
        // Robolectric does not run started services: the worker is created here and handed to
        // bindService, as the system would after ExecutorServiceBinder's startService.
        WorkerSevice worker = Robolectric.buildService(WorkerSevice.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WorkerSevice.class),
                worker.onBind(new Intent(app, WorkerSevice.class)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.btn_scan).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscoveryActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DiscoveryActivity> discovery = Robolectric.buildActivity(DiscoveryActivity.class, next).setup().visible();
        for (int i = 0; i < 600 && !worker.isScanning(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 1200 && worker.isScanning(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        System.out.println("scan ms " + (System.currentTimeMillis() - t0));
        ShadowLooper.idleMainLooper();
        return discovery.get();
    }

    static List<String> gridTexts(DiscoveryActivity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.discovery_list);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            texts.add(TestLan.visibleTexts(grid.getAdapter().getView(i, null, grid)).toString());
        }
        return texts;
    }

    @Test
    public void scanListsPhoneAndTestHosts() throws Exception {
        DiscoveryActivity activity = scanFromHome();
        List<String> grid = gridTexts(activity);
        System.out.println("Grid: " + grid);
        System.out.println("Screen: " + TestLan.visibleTexts(activity.getWindow().getDecorView()));
        System.out.println("dialog: " + activity.getSupportFragmentManager().findFragmentByTag("dialog_progress"));
        assertEquals(grid.toString(), 4, grid.size());
    }
}
