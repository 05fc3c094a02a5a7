package com.dornera.android.eznetscan.plus.ui.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.provider.ConfigurationsContract;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.ui.DeviceProfileActivity;
import com.dornera.android.eznetscan.plus.ui.DeviceProfileActivityTest;
import com.dornera.android.eznetscan.plus.ui.HomeActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The command settings as the device profile and the quick tools open them: loading, reset,
 * cancel, saving through the provider, and the saved values reaching the tools.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandConfigTabsTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestLan.connect();
    }

    private static CommandConfigTabs start(Intent intent) {
        CommandConfigTabs tabs = Robolectric.buildActivity(CommandConfigTabs.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return tabs;
    }

    /** The profile's settings button opens the command settings of its device. */
    private static CommandConfigTabs openSettings(DeviceProfileActivity profile) {
        profile.findViewById(R.id.cmd_config).performClick();
        return start(shadowOf(profile).getNextStartedActivityForResult().intent);
    }

    private static Uri hostConfigs(DeviceProfileActivity profile) {
        return ConfigurationsContract.buildHostUri(NetworkHostContract.getHostId(profile.getIntent().getData()));
    }

    /** The stored configurations of a provider directory, by MIME type: data1 and data2. */
    private String stored(Uri uri, String mimeType) {
        Cursor cursor = context.getContentResolver().query(uri, null, "mimetype=?", new String[] { mimeType }, null);
        String value = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("data1")) + " "
                + cursor.getString(cursor.getColumnIndex("data2")) : null;
        cursor.close();
        return value;
    }

    private int count(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void devicePingCountIsResetCancelledSavedAndUsedByPing() throws Exception {
        DeviceProfileActivity profile = DeviceProfileActivityTest.open(context, TestLan.ROUTER, "00:0C:29:30:00:03", null);
        Uri hostConfigs = hostConfigs(profile);

        CommandConfigTabs tabs = openSettings(profile);
        Fragment ping = tabs.getSupportFragmentManager().findFragmentByTag(CommandTab.TAB_PING.toString());
        TextView count = (TextView) ping.getView().findViewById(R.id.tvCountParameterValue);
        assertEquals("4", count.getText().toString());
        ((SeekBar) ping.getView().findViewById(R.id.sbCountParameter)).setProgress(6);
        assertEquals("7", count.getText().toString());
        ping.getView().findViewById(R.id.btnPingCommandReset).performClick();
        assertEquals("4", count.getText().toString());
        ping.getView().findViewById(R.id.btnPingCommandCancel).performClick();
        assertTrue(tabs.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tabs).getResultCode());
        assertEquals(0, count(hostConfigs));

        profile.findViewById(R.id.cmd_config).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        tabs = start(intent);
        ping = tabs.getSupportFragmentManager().findFragmentByTag(CommandTab.TAB_PING.toString());
        ((SeekBar) ping.getView().findViewById(R.id.sbCountParameter)).setProgress(1);
        ping.getView().findViewById(R.id.btnPingCommandSave).performClick();
        assertEquals(301, shadowOf(tabs).getResultCode());
        assertEquals(5, count(hostConfigs));
        assertEquals("2 1", stored(hostConfigs, "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping"));

        shadowOf(profile).receiveResult(intent, 301, null);
        final Fragment command = DeviceProfileActivityTest.select(profile, 0);
        command.getView().findViewById(R.id.refresh).performClick();
        TestLan.await(() -> TestLan.visibleTexts(command.getView()).contains("Packet loss"), 15);
        List<String> texts = TestLan.visibleTexts(command.getView());
        assertEquals("2", texts.get(texts.indexOf("Packets transmitted") + 1));
        assertEquals("2", texts.get(texts.indexOf("Packets received") + 1));
    }

    @Test
    public void toolTcpModeSurvivesTheRangeDialogAndUpdatesTheStoredRow() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestLan.pickSection(home, 1);
        Uri tools = ConfigurationsContract.buildToolsUri();
        assertEquals(5, count(tools));

        home.findViewById(R.id.settings).performClick();
        CommandConfigTabs tabs = start(shadowOf(home).getNextStartedActivityForResult().intent);
        android.widget.TabHost tabHost = (android.widget.TabHost) tabs.findViewById(android.R.id.tabhost);
        List<String> titles = TestLan.visibleTexts(tabHost);
        assertTrue(titles.toString(), titles.contains("Shared Files") && !titles.contains("SNMP"));
        tabHost.setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        Fragment tcp = tabs.getSupportFragmentManager().findFragmentByTag(CommandTab.TAB_TCP_SCAN.toString());
        RadioGroup mode = (RadioGroup) tcp.getView().findViewById(R.id.radioGroup);
        assertEquals(R.id.radioBtnRange, mode.getCheckedRadioButtonId());
        mode.check(R.id.radioBtnScanWellKnown);
        tcp.getView().findViewById(R.id.btnEditRange).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(R.id.radioBtnScanWellKnown, mode.getCheckedRadioButtonId());
        tcp.getView().findViewById(R.id.btnTcpCommandSave).performClick();

        assertEquals(301, shadowOf(tabs).getResultCode());
        assertEquals(5, count(tools));
        assertEquals("0 0-1024,", stored(tools, "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.tcp_scan"));
    }

    @Test
    public void sambaTabNeedsAUserUnlessAnonymousAndSavesTheCredentials() throws Exception {
        DeviceProfileActivity profile = DeviceProfileActivityTest.open(context, TestLan.FILE_SERVER, TestLan.FILE_SERVER_MAC, "FILESERVER");
        Uri hostConfigs = hostConfigs(profile);
        CommandConfigTabs tabs = openSettings(profile);
        android.widget.TabHost tabHost = (android.widget.TabHost) tabs.findViewById(android.R.id.tabhost);
        for (int tab = 2; tab <= 4; tab++) {
            tabHost.setCurrentTab(tab);
            ShadowLooper.idleMainLooper();
        }
        List<String> texts = TestLan.visibleTexts(tabHost);
        assertTrue(texts.toString(), texts.contains("30") && texts.contains("public"));
        View smb = tabs.getSupportFragmentManager().findFragmentByTag(CommandTab.TAB_SAMBA.toString()).getView();
        CheckBox anonymous = (CheckBox) smb.findViewById(R.id.smb_ckbAnonymous);
        assertTrue(anonymous.isChecked());
        anonymous.setChecked(false);
        smb.findViewById(R.id.btnSambaCommandSave).performClick();
        assertFalse(tabs.isFinishing());
        assertNotNull(((TextView) smb.findViewById(R.id.smb_userId)).getError());

        ((TextView) smb.findViewById(R.id.smb_userId)).setText("ezuser");
        ((TextView) smb.findViewById(R.id.smb_password)).setText("ezpass");
        smb.findViewById(R.id.btnSambaCommandSave).performClick();
        assertEquals(301, shadowOf(tabs).getResultCode());
        assertEquals(" ezuser", stored(hostConfigs, "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb"));
    }

    /** The community typed over an empty one is what the SNMP tab checks and saves. */
    @Test
    public void snmpTabSavesTheTypedCommunity() throws Exception {
        DeviceProfileActivity profile = DeviceProfileActivityTest.open(context, TestLan.FILE_SERVER, TestLan.FILE_SERVER_MAC, "FILESERVER");
        Uri hostConfigs = hostConfigs(profile);
        CommandConfigTabs tabs = openSettings(profile);
        ((android.widget.TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        SnmpCommandFragment snmp = (SnmpCommandFragment) tabs.getSupportFragmentManager().findFragmentByTag(CommandTab.TAB_SNMP.toString());
        snmp.valuesDelta.put("data1", "");
        snmp.communityInput.setText("private");
        snmp.getView().findViewById(R.id.btnSnmpCommandSave).performClick();
        assertEquals(301, shadowOf(tabs).getResultCode());
        assertEquals("private 1", stored(hostConfigs, "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp"));
    }
}
