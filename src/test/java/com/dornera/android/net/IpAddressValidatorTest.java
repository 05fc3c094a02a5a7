package com.dornera.android.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornera.android.net.scan.HostInfo;

import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The address rules the scan, the monitor and traceroute rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class IpAddressValidatorTest {

    @Test
    public void onlyDottedDecimalIpv4IsValid() {
        for (String ip : new String[] { "10.201.0.1", "0.0.0.0", "255.255.255.255" }) {
            assertTrue(ip, IpAddressValidator.isValid(ip));
        }
        for (String ip : new String[] { null, "", "256.1.1.1", "10.201.0", "10.201.0.1.5", "010.1.1.1",
                "a.b.c.d", " 10.201.0.1", "fe80::1" }) {
            assertFalse(ip, IpAddressValidator.isValid(ip));
        }
    }

    @Test
    public void addressesAboveTheTopBitStayPositive() {
        // Addresses above 128.0.0.0 sort after the lower ones.
        assertEquals(0xffffffffL, IpAddressValidator.ipToLong("255.255.255.255"));
    }

    @Test
    public void rangeEndsAreNetworkAndBroadcastAddresses() {
        long ip = IpAddressValidator.ipToLong("10.201.0.77");
        assertRange("10.201.0.0", "10.201.0.255", IpAddressValidator.getRange(ip, 24));
        assertRange("10.201.0.77", "10.201.0.77", IpAddressValidator.getRange(ip, 32));
        assertRange("0.0.0.0", "255.255.255.255", IpAddressValidator.getRange(ip, 0));
    }

    @Test
    public void arpTableGivesCompleteEntriesOnly() throws Exception {
        String table = "IP address       HW type     Flags       HW address            Mask     Device\n"
                + "10.201.0.2       0x1         0x2         00:1A:11:20:00:02     *        eznsbr0\n"
                + "10.201.0.9       0x1         0x0         00:0c:29:30:00:09     *        eznsbr0\n"
                + "10.201.0.8       0x1         0x6         00:00:00:00:00:00     *        eznsbr0\n"
                + "10.201.0.3       0x1         0x6         00:0c:29:30:00:03     *        eznsbr0\n"
                + "garbage\n";
        ArrayList<HostInfo> hosts = IpAddressValidator.readArpTable(new StringReader(table));
        assertEquals(2, hosts.size());
        assertEquals("10.201.0.2", hosts.get(0).ip);
        assertEquals("00:1a:11:20:00:02", hosts.get(0).mac);
        assertEquals("10.201.0.3", hosts.get(1).ip);
    }

    private static void assertRange(String first, String last, long[] range) {
        assertArrayEquals(new String[] { first, last },
                new String[] { IpAddressValidator.longToIp(range[0]), IpAddressValidator.longToIp(range[1]) });
    }
}
