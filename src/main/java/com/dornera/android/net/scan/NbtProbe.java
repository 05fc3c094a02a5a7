/*
 * Adds NetBIOS and SMB findings to a known host record. It queries the host's NetBIOS name table,
 * taking the workgroup from a group entry and the name from a unique entry of name type 0x00. It
 * then replaces blanks with placeholders. When names were found, it tries an SMB connection and
 * reads the OS name through NativeOsReader. The record passed in is updated and returned.
 */
package com.dornera.android.net.scan;

import com.dornera.android.eznetscan.plus.common.LogUtil;

import java.io.IOException;
import java.net.UnknownHostException;

import jcifs.netbios.NbtAddress;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

final class NbtProbe extends ProbeTask {
    /**
     * The record passed in; results are written into it, not into a copy.
     */
    private HostInfo info;

    public NbtProbe(NetScanTask task, HostInfo hostInfo) {
        super(hostInfo.ip);
        this.info = hostInfo;
    }

    @Override
    public final Object call() {
        return probe();
    }

    private HostInfo probe() {
        NbtAddress[] nbtAddresses;
        boolean hasNbtAddresses;
        String name;
        String workgroup;
        String osType = null;
        boolean smbAccessible = false;

        LogUtil.debug(NetScanTask.TAG, "NbtReachable " + super.address);

        // Both start blank, so the placeholder checks below apply when no entry matches.
        name = workgroup = "";
        try {
            // Any failure to obtain the host's name table lands in the catch below and counts as
            // no NetBIOS names.
            nbtAddresses = NbtAddress.getAllByAddress(NbtAddress.getByName(info.ip));
            hasNbtAddresses = nbtAddresses != null && nbtAddresses.length > 0;
            boolean isGroup;
            for (NbtAddress nbtAddress : nbtAddresses) {
                isGroup = nbtAddress.isGroupAddress();
                // Only entries of this type count, and the last match of each kind wins. For
                // example, a unique entry HOST and a group entry WORK give name HOST and workgroup
                // WORK.
                if (nbtAddress.getNameType() == 0x00) {
                    if (isGroup) {
                        workgroup = nbtAddress.getHostName();
                    } else {
                        name = nbtAddress.getHostName();
                    }
                }
            }
        } catch (UnknownHostException _e) {
            hasNbtAddresses = false;
        }

        // The placeholders also replace names that are only whitespace.
        if (!hasNbtAddresses) {
            name = "No Name";
            workgroup = "Not Found";
        } else {
            if (name.trim().isEmpty()) {
                name = "No Name";
            }
            if (workgroup.trim().isEmpty()) {
                workgroup = "Not Found";
            }
        }
        // A name already known for the host takes precedence
        if (info.name != null && !info.name.isEmpty()) {
            name = info.name;
        }

        NtlmPasswordAuthentication auth;
        SmbFile smbFile = null;
        if (hasNbtAddresses) {
            try {
                // The connection is attempted with null domain, user and password.
                auth = new NtlmPasswordAuthentication(null, null, null);

                smbFile = new SmbFile("smb://" + info.ip + "/", auth);
                smbFile.connect();
            } catch (IOException _e) {
                // The server OS name may still be known after a failed connect
            } finally {
                // This runs whenever the SmbFile object was built, whether connect succeeded or
                // not. A null or blank OS string leaves smbAccessible false.
                if (smbFile != null) {
                    osType = NativeOsReader.read(info.ip);
                    if (osType != null) {
                        osType = osType.trim();
                        smbAccessible = osType.length() > 0;
                    }
                }
            }
        }
        // The OS name therefore becomes "Unknown" whenever no non-blank OS text was read,
        // including for hosts without NetBIOS names.
        if (!smbAccessible) {
            osType = "Unknown";
        }

        info.netbiosFound = hasNbtAddresses;
        info.workgroup = workgroup;
        info.name = name;
        info.smbAccessible = smbAccessible;
        info.osName = osType;

        return info;
    }
}
