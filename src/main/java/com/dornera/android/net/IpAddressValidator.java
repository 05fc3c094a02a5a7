package com.dornera.android.net;

import com.dornera.android.net.scan.HostInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * IPv4 helpers: validation, conversion between dotted text and numbers, subnet ranges, the
 * neighbours known to the kernel's ARP cache and the broadcast address of the Wi-Fi subnet.
 */
public final class IpAddressValidator {

    /**
     * Stored for a hop whose reply carried no valid address. It is a parseable dotted quad, so the
     * hop is still published.
     */
    public static final String UNKNOWN_ADDRESS = "0.0.0.0";

    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^(?:(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$");

    private static final String ARP_TABLE = "/proc/net/arp";

    /** ATF_COM: the entry has a resolved hardware address. */
    private static final int ARP_FLAG_COMPLETE = 0x2;

    private IpAddressValidator() {
    }

    /**
     * True only for dotted IPv4 text: four decimal parts 0 to 255 without leading zeros.
     */
    public static boolean isValid(String address) {
        return address != null && IPV4_PATTERN.matcher(address).matches();
    }

    /**
     * "10.0.0.1" gives 167772161.
     */
    public static long ipToLong(String address) {
        String[] parts = address.split("[.]");
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (Integer.parseInt(parts[i]) & 0xff);
        }
        return value;
    }

    public static String longToIp(long value) {
        return ((value >> 24) & 0xff) + "." + ((value >> 16) & 0xff) + "."
                + ((value >> 8) & 0xff) + "." + (value & 0xff);
    }

    /**
     * Returns {network address, broadcast address} of the subnet holding ip, both inclusive. A /24
     * gives 256 addresses, a /32 the address itself and a /0 the whole address space.
     */
    public static long[] getRange(long ip, int prefixLength) {
        long mask = prefixLength <= 0 ? 0 : (0xffffffffL << (32 - Math.min(prefixLength, 32))) & 0xffffffffL;
        long first = ip & mask;
        long last = first | (~mask & 0xffffffffL);
        return new long[] { first, last };
    }

    /**
     * The hosts in the kernel's ARP cache with a resolved MAC address. Returns an empty list when
     * the table cannot be read.
     */
    public static ArrayList<HostInfo> neighbours() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ARP_TABLE));
            return readArpTable(reader);
        } catch (IOException e) {
            return new ArrayList<HostInfo>();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Parses the lines of /proc/net/arp ("IP address HW type Flags HW address Mask Device"); the
     * header and incomplete entries are skipped.
     */
    static ArrayList<HostInfo> readArpTable(Reader in) throws IOException {
        ArrayList<HostInfo> hosts = new ArrayList<HostInfo>();
        BufferedReader reader = in instanceof BufferedReader ? (BufferedReader) in : new BufferedReader(in);
        String line;
        while ((line = reader.readLine()) != null) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 4 || !isValid(fields[0])) {
                continue;
            }
            int flags;
            try {
                flags = Integer.decode(fields[2]);
            } catch (NumberFormatException e) {
                continue;
            }
            String mac = fields[3].toLowerCase();
            if ((flags & ARP_FLAG_COMPLETE) == 0 || NetConstants.emptyBssid.equals(mac)) {
                continue;
            }
            HostInfo host = new HostInfo();
            host.ip = fields[0];
            host.mac = mac;
            // A complete entry means the host answered ARP: it is up.
            host.online = true;
            hosts.add(host);
        }
        return hosts;
    }

    /**
     * The broadcast address of the Wi-Fi subnet last read by NetworkInfo.fromContext, or
     * 255.255.255.255 while none has been read.
     */
    public static InetAddress getBroadcastAddress() throws UnknownHostException {
        NetworkInfo wifi = NetworkInfo.last;
        if (wifi == null || !isValid(wifi.getIpAddress())) {
            return InetAddress.getByName("255.255.255.255");
        }
        long[] range = getRange(ipToLong(wifi.getIpAddress()), wifi.getCidr());
        return InetAddress.getByName(longToIp(range[1]));
    }
}
