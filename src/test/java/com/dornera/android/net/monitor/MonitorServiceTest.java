package com.dornera.android.net.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.preferences.AppSettingsActivity;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.ui.MonitorLogActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Job 3: the monitor setting arms the alarm, MonitorService logs and notifies, the log screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {

    private static long host(Context context, long profileId, String ip, String mac) {
        ContentValues v = new ContentValues();
        v.put("net_profile_id", profileId);
        v.put("ip", ip);
        v.put("mac", mac);
        v.put("status", 1);
        v.put("is_monitored", 1);
        return Long.parseLong(context.getContentResolver().insert(NetworkHostContract.CONTENT_URI, v).getLastPathSegment());
    }

    private static void setMonitored(Context context, long id, int monitored) {
        ContentValues v = new ContentValues();
        v.put("is_monitored", monitored);
        context.getContentResolver().update(NetworkHostContract.buildUri(String.valueOf(id)), v, null, null);
    }

    @Test
    public void monitorSettingSchedulesLoggingAndTheLogScreen() throws Exception {
        Context context = TestLan.connect();
        // The configuration header, as the settings screen opens it
        Activity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().visible().get();
        ((ListView) settings.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = settings.getFragmentManager().getFragments();
        PreferenceFragment config = (PreferenceFragment) fragments.get(fragments.size() - 1);

        TestLan.clickPreference(config, "monitor");
        TestLan.clickPreference(config, "monitor_time_interval");
        TestLan.choose(0);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(900000L, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        Intent alarmIntent = shadowOf(settings.getApplication()).getNextStartedService();
        assertEquals(MonitorService.class.getName(), alarmIntent.getComponent().getClassName());

        // An absent host logged first, then the file server, which is up
        long profileId = DataUtils.getCurrentNetworkProfile(context).getId();
        long absent = host(context, profileId, "10.201.0.9", "02:00:0a:c9:00:09");
        Robolectric.buildIntentService(MonitorService.class, alarmIntent).create().handleIntent();
        setMonitored(context, absent, 0);
        host(context, profileId, TestLan.FILE_SERVER, TestLan.FILE_SERVER_MAC.toLowerCase());
        Thread.sleep(5);
        Robolectric.buildIntentService(MonitorService.class, alarmIntent).create().handleIntent();

        File log = new File(context.getFilesDir(), "log/" + TestLan.BSSID + ".txt");
        BufferedReader reader = new BufferedReader(new FileReader(log));
        assertTrue(reader.readLine().startsWith("10.201.0.9;02:00:0a:c9:00:09;null;null;false;"));
        assertTrue(reader.readLine().startsWith(TestLan.FILE_SERVER + ";" + TestLan.FILE_SERVER_MAC.toLowerCase() + ";null;null;true;"));
        reader.close();
        // A line cut short, as a write that was stopped leaves it, is skipped by the log screen.
        java.nio.file.Files.write(log.toPath(), "10.201.0.7;02:00\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);

        Notification note = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2001);
        assertEquals("1 known devices are up", shadowOf(note).getContentText().toString());
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        Activity screen = Robolectric.buildActivity(MonitorLogActivity.class, open).setup().visible().get();
        List<String> texts = TestLan.await(() -> {
            List<String> shown = TestLan.visibleTexts(screen.getWindow().getDecorView());
            return shown.contains(TestLan.FILE_SERVER) ? shown : null;
        }, 5);
        assertEquals(TestLan.SSID, screen.getTitle().toString());
        assertTrue(texts.toString(), texts.indexOf(TestLan.FILE_SERVER) < texts.indexOf("10.201.0.9"));
    }
}
