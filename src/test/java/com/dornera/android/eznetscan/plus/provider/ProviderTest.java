package com.dornera.android.eznetscan.plus.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider's operations through its URIs, on the app's own database.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void profilesCountTheirLiveHostsAndGoWithTheirHosts() {
        long home = insertProfile("Home");
        long office = insertProfile("Office");
        insertHost(home, "10.201.0.2", 1, 0);
        insertHost(home, "10.201.0.3", 0, 0);
        insertHost(home, "10.201.0.4", 1, 1);
        insertHost(office, "10.201.0.2", 1, 0);

        Cursor c = resolver.query(NetworkProfileContract.CONTENT_URI,
                new String[] { "ssid", "active_host_count_live", "discovered_host_count_live" }, null, null, "_id");
        assertEquals("Home 1/2, Office 1/1", rows(c));

        Uri officeUri = ContentUris.withAppendedId(NetworkProfileContract.CONTENT_URI, office);
        ContentValues values = new ContentValues();
        values.put("is_deleted", 1);
        assertEquals(1, resolver.update(officeUri, values, null, null));
        c = resolver.query(NetworkProfileContract.CONTENT_URI,
                new String[] { "ssid", "active_host_count_live", "discovered_host_count_live" }, null, null, null);
        assertEquals("Home 1/2", rows(c));

        Uri homeUri = ContentUris.withAppendedId(NetworkProfileContract.CONTENT_URI, home);
        assertEquals(1, resolver.delete(homeUri, null, null));
        assertEquals(3, resolver.delete(NetworkHostContract.CONTENT_URI, "net_profile_id=?",
                new String[] { String.valueOf(home) }));
        c = resolver.query(NetworkHostContract.CONTENT_URI, new String[] { "ip", "net_profile_id", "status" }, null,
                null, null);
        assertEquals("10.201.0.2 " + office + "/1", rows(c));

        // The root URI, as a caller parses it, wipes the database.
        assertEquals(1, resolver.delete(Uri.parse("content://" + Authority.AUTHORITY), null, null));
        assertEquals("", rows(resolver.query(NetworkHostContract.CONTENT_URI, new String[] { "ip" }, null, null, null)));
    }

    @Test
    public void configurationsJoinTheirDataByOwner() {
        long snmp = insertData("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp", "public");
        long ping = insertData("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping", "4");
        long tools = insertData("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping", "8");
        long networkLink = link("network", 7, ping);
        link("host", 7, snmp);
        resolver.insert(ConfigurationsContract.CONTENT_URI, linkValues("tools", 0, tools));

        // _id is the configurations row's, not the data row's.
        Cursor c = resolver.query(ConfigurationsContract.buildNetworkUri("7"),
                new String[] { "_id", "mimetype", "data1" }, null, null, null);
        assertEquals(networkLink + " vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping/4", rows(c));
        c = resolver.query(ConfigurationsContract.buildHostUri("7"), new String[] { "data1" }, null, null, null);
        assertEquals("public", rows(c));
        c = resolver.query(ConfigurationsContract.buildToolsUri(), new String[] { "data1" }, null, null, null);
        assertEquals("8", rows(c));
    }

    private long insertProfile(String ssid) {
        ContentValues values = new ContentValues();
        values.put("ssid", ssid);
        return ContentUris.parseId(resolver.insert(NetworkProfileContract.CONTENT_URI, values));
    }

    private void insertHost(long profile, String ip, int status, int deleted) {
        ContentValues values = new ContentValues();
        values.put("net_profile_id", profile);
        values.put("ip", ip);
        values.put("status", status);
        values.put("is_deleted", deleted);
        resolver.insert(NetworkHostContract.CONTENT_URI, values);
    }

    private long insertData(String mimeType, String data1) {
        ContentValues values = new ContentValues();
        values.put("mimetype", mimeType);
        values.put("data1", data1);
        return ContentUris.parseId(resolver.insert(ConfigurationsDataContract.CONTENT_URI, values));
    }

    private long link(String owner, long refId, long configId) {
        // A network or host link's URI ends in the new row's id.
        return Long.parseLong(resolver.insert(ConfigurationsContract.CONTENT_URI,
                linkValues(owner, refId, configId)).getLastPathSegment());
    }

    private static ContentValues linkValues(String owner, long refId, long configId) {
        ContentValues values = new ContentValues();
        values.put("for", owner);
        values.put("ref_id", refId);
        values.put("config_id", configId);
        return values;
    }

    /** Rows as "first second.../last", joined with ", ". */
    private static String rows(Cursor c) {
        StringBuilder text = new StringBuilder();
        while (c.moveToNext()) {
            text.append(text.length() > 0 ? ", " : "");
            for (int i = 0; i < c.getColumnCount(); i++) {
                text.append(i == 0 ? "" : i == c.getColumnCount() - 1 ? "/" : " ").append(c.getString(i));
            }
        }
        c.close();
        return text.toString();
    }
}
