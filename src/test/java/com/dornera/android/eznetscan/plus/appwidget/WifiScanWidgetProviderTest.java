package com.dornera.android.eznetscan.plus.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.WorkerSevice;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiManager;

/** Job 4: the home-screen widget shows the Wi-Fi network, starts a scan and switches Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiScanWidgetProviderTest {

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsNetworkScansAndSwitchesWifi() throws Exception {
        Context context = TestLan.connect();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("cidr", 29).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(WifiScanWidgetProvider.class, R.layout.scan_widget_ui);
        View widget = widgets.getViewFor(id);
        assertEquals(TestLan.SSID, text(widget, R.id.txtWiFiName));
        assertEquals(" " + TestLan.PHONE, text(widget, R.id.txtIpAddress));
        assertEquals(" 72", text(widget, R.id.txtLinkSpeed));
        assertEquals(" " + context.getString(R.string.scan_widget_notscan), text(widget, R.id.txtLastScan));

        // Robolectric's calculateSignalLevel ignores the RSSI and reports the level set here
        ShadowWifiManager.setSignalLevelInPercent(0f);
        context.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -90));
        ShadowLooper.idleMainLooper();
        ImageView signal = (ImageView) widgets.getViewFor(id).findViewById(R.id.wifi_on_off);
        assertEquals(R.drawable.signal_small_0, shadowOf(signal.getDrawable()).getCreatedFromResId());

        // The scan button starts WorkerSevice's scan; the widget follows it to its summary
        Application app = (Application) context.getApplicationContext();
        widgets.getViewFor(id).findViewById(R.id.btnScan).performClick();
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals(WorkerSevice.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildService(WorkerSevice.class, scan).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.scan_progress).getVisibility());
        TestLan.await(() -> widgets.getViewFor(id).findViewById(R.id.scan_progress).getVisibility() != View.VISIBLE, 30);
        widget = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.btnScan).getVisibility());
        assertTrue(text(widget, R.id.txtScanResult), text(widget, R.id.txtScanResult).matches(" [1-9]/[1-9]"));

        // At the 4x1 size (320 x 72 dp) each value stays whole on one line inside the widget
        float dp = context.getResources().getDisplayMetrics().density;
        widget.measure(View.MeasureSpec.makeMeasureSpec((int) (320 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (72 * dp), View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        TestLan.screenshot(widget, new File("target/widget.png"));
        for (int shown : new int[] { R.id.txtWiFiName, R.id.txtIpAddress, R.id.txtLinkSpeed, R.id.txtLastScan, R.id.txtScanResult }) {
            TextView value = (TextView) widget.findViewById(shown);
            Rect bounds = new Rect(0, 0, value.getWidth(), value.getHeight());
            ((ViewGroup) widget).offsetDescendantRectToMyCoords(value, bounds);
            assertTrue(value.getText() + " at " + bounds, value.getLineCount() == 1
                    && value.getLayout().getEllipsisCount(0) == 0 && bounds.bottom <= widget.getHeight());
        }

        // The Wi-Fi switch turns Wi-Fi off
        widget.findViewById(R.id.wifi_on_off).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }
}
