/*
 * Mutable record of one scanned host: its address, hardware address, names, online state, NetBIOS
 * and SMB findings and OS name, filled in by the probes or set directly.
 */
package com.dornera.android.net.scan;

public final class HostInfo {
    public String ip;
    public String mac;
    public String name;
    public String workgroup;
    public boolean online;
    public boolean netbiosFound;
    public boolean smbAccessible;
    public String osName;

    public HostInfo() {}

    /**
     * This form always marks the host online and starts with no OS name and smbAccessible false.
     */
    public HostInfo(String ip, String mac, String name,
                    boolean netbiosFound, String workgroup, String osType) {
        this.ip = ip;
        this.mac = mac;
        this.online = true;
        this.name = name;
        this.netbiosFound = netbiosFound;
        this.workgroup = workgroup;
        this.osName = null;
    }
}
