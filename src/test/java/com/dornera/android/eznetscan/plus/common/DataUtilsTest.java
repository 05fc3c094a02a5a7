package com.dornera.android.eznetscan.plus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.model.ConfigurationsDelta;
import com.dornera.android.eznetscan.plus.model.ValuesDelta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The batch save of a network's configurations, as the command settings save them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    private static final String PING = "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping";

    @Test
    public void aBatchWithOneBadRowStoresNothingOfIt() {
        Context context = TestLan.connect();
        ConfigurationsDelta delta = ConfigurationsDelta.from(DataUtils.getCurrentNetworkProfile(context).getConfigurations());
        delta.addDelta(config(PING, "4"));
        assertTrue(DataUtils.saveConfigurations(context, delta.getDeltas()));

        delta = ConfigurationsDelta.from(DataUtils.getCurrentNetworkProfile(context).getConfigurations());
        delta.getByMimeType(PING).put("data1", "10");
        delta.addDelta(config(null, "x"));
        assertFalse(DataUtils.saveConfigurations(context, delta.getDeltas()));
        assertEquals("4", DataUtils.getCurrentNetworkProfile(context).findProfile(PING).getValues().getAsString("data1"));
    }

    private static ValuesDelta config(String mimeType, String data1) {
        ContentValues values = new ContentValues();
        values.put("mimetype", mimeType);
        values.put("data1", data1);
        return ValuesDelta.fromContentValues(values);
    }
}
