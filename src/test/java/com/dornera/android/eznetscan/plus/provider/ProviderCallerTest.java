package com.dornera.android.eznetscan.plus.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider as outside callers see it: the MIME type of each data URI (ProviderTest covers the rest). */
@RunWith(RobolectricTestRunner.class)
public class ProviderCallerTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void typesOfEveryDataUri() {
        String vnd = "/vnd.dornera.eznetscanplus.";
        assertEquals("vnd.android.cursor.dir" + vnd + "netprofile", resolver.getType(NetworkProfileContract.CONTENT_URI));
        assertEquals("vnd.android.cursor.item" + vnd + "netprofile", resolver.getType(NetworkProfileContract.buildUri("3")));
        assertEquals("vnd.android.cursor.dir" + vnd + "host", resolver.getType(NetworkHostContract.CONTENT_URI));
        assertEquals("vnd.android.cursor.item" + vnd + "host", resolver.getType(NetworkHostContract.buildUri("3")));
        assertEquals("vnd.android.cursor.dir" + vnd + "configs", resolver.getType(ConfigurationsContract.buildNetworkUri("3")));
        assertEquals("vnd.android.cursor.dir" + vnd + "configs", resolver.getType(ConfigurationsContract.buildHostUri("3")));
        assertEquals("vnd.android.cursor.dir" + vnd + "data", resolver.getType(ConfigurationsDataContract.CONTENT_URI));
    }
}
