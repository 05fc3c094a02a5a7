package android.support.v4.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.model.ConfigurationsDelta;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.model.ValuesDelta;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile of the phone's network and its configurations, as the screens load and save them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private static final String PING = "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping";

    @Test
    public void currentNetworkGetsOneProfileFoundBySsidAndBssid() {
        Context context = TestLan.connect();
        NetworkProfile profile = ad.b(context);
        assertEquals(TestLan.SSID, profile.getSsid());
        assertEquals("10.201.0.0/24", profile.getSubnet());
        assertEquals(24, profile.getCidr());
        assertEquals(profile.getId(), ad.b(context).getId());
        assertEquals(profile.getId(), ad.a(context, TestLan.BSSID, TestLan.SSID).getId());
        Cursor rows = context.getContentResolver().query(NetworkProfileContract.CONTENT_URI, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.close();

        // A profile the user deleted is not the network's any more: the next look-up makes a new one.
        ContentValues deleted = new ContentValues();
        deleted.put("is_deleted", 1);
        context.getContentResolver().update(
                ContentUris.withAppendedId(NetworkProfileContract.CONTENT_URI, profile.getId()), deleted, null, null);
        assertNotEquals(profile.getId(), ad.b(context).getId());

        TestLan.setConnected(context, false);
        assertNull(ad.b(context));
    }

    @Test
    public void networkConfigurationsSaveAsOneBatch() {
        Context context = TestLan.connect();
        ConfigurationsDelta delta = ConfigurationsDelta.from(ad.b(context).getConfigurations());
        delta.addDelta(config(PING, "4"));
        delta.addDelta(config("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb", "guest"));
        assertTrue(ad.a(context, delta.getDeltas()));
        assertEquals("4", savedPing(context));
        assertNull(ad.c(context));

        // A batch with one bad row (no MIME type) stores nothing of it.
        delta = ConfigurationsDelta.from(ad.b(context).getConfigurations());
        delta.getByMimeType(PING).put("data1", "10");
        delta.addDelta(config(null, "x"));
        assertFalse(ad.a(context, delta.getDeltas()));
        assertEquals("4", savedPing(context));

        delta = ConfigurationsDelta.from(ad.b(context).getConfigurations());
        delta.getByMimeType(PING).put("data1", "10");
        assertTrue(ad.a(context, delta.getDeltas()));
        assertEquals("10", savedPing(context));
        assertEquals(2, ad.b(context).getConfigurations().b().size());
    }

    private static ValuesDelta config(String mimeType, String data1) {
        ContentValues values = new ContentValues();
        values.put("mimetype", mimeType);
        values.put("data1", data1);
        return ValuesDelta.fromContentValues(values);
    }

    private static String savedPing(Context context) {
        return ad.b(context).findProfile(PING).getValues().getAsString("data1");
    }
}
