package com.dornera.android.eznetscan.plus.ui;

import static com.dornera.android.eznetscan.plus.TestLan.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.common.CommandType;
import com.dornera.android.eznetscan.plus.common.ServiceEntry;
import com.dornera.android.eznetscan.plus.provider.ConfigurationsDataContract;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screens, each opened as its caller opens it: the home drawer's sections, a stored scan from
 * History with its network popup, and a quick tool's result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static HomeActivity openHome() {
        TestLan.connect();
        return Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    @Test
    public void drawerItemsShowTheirSections() {
        HomeActivity home = openHome();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        List<String> drawer = TestLan.visibleTexts(home.findViewById(R.id.left_drawer));
        assertEquals(Arrays.asList("Wi-Fi Info", "Quick Tools", "History"), drawer);

        Class<?>[] sections = { WifiInfoFragment.class, QuickToolsFragment.class, HistoryFragment.class };
        for (int i = sections.length - 1; i >= 0; i--) {
            TestLan.pickSection(home, i);
            assertEquals(sections[i], home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
            assertEquals(drawer.get(i), home.getTitle().toString());
        }
    }

    @Test
    public void historyItemOpensStoredScanAndItsNetworkPopup() throws Exception {
        final HomeActivity home = openHome();
        ReportShareTest.storeScan(home);
        TestLan.pickSection(home, 2);
        GridView history = await(() -> {
            GridView grid = (GridView) home.findViewById(R.id.history_list);
            return grid != null && grid.getChildCount() > 0 ? grid : null;
        }, 15);
        history.performItemClick(history.getChildAt(0), 0, history.getItemIdAtPosition(0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), intent.getComponent().getClassName());

        final ScanResultActivity screen = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().visible().get();
        List<String> texts = await(() -> {
            List<String> shown = TestLan.visibleTexts(screen.getWindow().getDecorView());
            return shown.contains(TestLan.FILE_SERVER) ? shown : null;
        }, 15);
        assertTrue(texts.toString(), texts.contains(TestLan.ROUTER) && texts.contains("FILESERVER") && texts.contains("2/2"));

        // The discovery header's network icon opens the network's details, and closes them again
        DiscoveryFragment scan = (DiscoveryFragment) screen.getSupportFragmentManager().findFragmentByTag("frag_discovery");
        screen.findViewById(R.id.network_icon).performClick();
        assertTrue(scan.popup.isShowing());
        List<String> details = TestLan.visibleTexts(scan.popup.getContentView());
        assertTrue(details.toString(), details.contains(TestLan.BSSID) && details.contains("2/2"));
        screen.findViewById(R.id.network_icon).performClick();
        assertFalse(scan.popup.isShowing());
    }

    @Test
    public void quickToolTcpScanFindsOpenPortAndNotClosedOne() throws Exception {
        ServerSocket listener = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ServerSocket closing = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        int open = listener.getLocalPort(), closed = closing.getLocalPort();
        closing.close();
        try {
            final HomeActivity home = openHome();
            TestLan.pickSection(home, 1);
            // The TCP scan's tool configuration (mode 1, port ranges) lists the two ports
            ContentValues ports = new ContentValues();
            ports.put("data2", open + "-" + open + "," + closed + "-" + closed);
            assertEquals(1, home.getContentResolver().update(ConfigurationsDataContract.CONTENT_URI, ports, "mimetype=?",
                    new String[] { "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.tcp_scan" }));

            GridView tools = (GridView) home.findViewById(R.id.quick_tools_grid);
            tools.performItemClick(tools.getChildAt(3), 3, 3);
            ShadowLooper.idleMainLooper();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) prompt.findViewById(android.R.id.custom)).getChildAt(0)).setText("127.0.0.1");
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent intent = await(() -> shadowOf(home).getNextStartedActivity(), 15);
            assertEquals(QuickToolsResultActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(CommandType.COMMAND_ACTION_TCPPORTSCAN.getCommand(), intent.getStringExtra("action"));

            QuickToolsResultActivity screen = Robolectric.buildActivity(QuickToolsResultActivity.class, intent).setup().visible().get();
            final ServiceScanFragment scan = (ServiceScanFragment) screen.getSupportFragmentManager().findFragmentById(R.id.toolsFragment);
            final View progress = screen.findViewById(R.id.snmp_service_progress);
            await(() -> !scan.results.isEmpty() && progress.getVisibility() == View.GONE, 15);
            assertEquals(1, scan.results.size());
            assertEquals(open, ((ServiceEntry) scan.results.get(0)).port);
            assertTrue(TestLan.visibleTexts(screen.getWindow().getDecorView()).contains(String.valueOf(open)));
        } finally {
            listener.close();
        }
    }
}
