package com.dornera.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.dornera.android.eznetscan.plus.common.AppUtils;

/**
 * Snapshot of the phone's current Wi-Fi network, read from WifiManager, its DhcpInfo and
 * ConnectivityManager.
 */
public final class NetworkInfo implements Parcelable {

    /** The latest snapshot taken by fromContext; IpAddressValidator derives the broadcast address from it. */
    static volatile NetworkInfo last;

    private String ssid;
    private String bssid;
    private String ipAddress;
    private String macAddress;
    private String subnetMask;
    private int cidr;
    private String gateway;
    private String dns1;
    private String dns2;
    private String dhcpServer;
    private int leaseDuration;
    private int linkSpeed;
    private int rssi;
    private int frequency;
    private String securityType;
    private String encryptionScheme;
    private String externalIp;

    private NetworkInfo() {
    }

    /**
     * Reads the current Wi-Fi network. Returns null when Wi-Fi is not connected.
     */
    public static NetworkInfo fromContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        if (cm == null || wm == null) {
            return null;
        }
        android.net.NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        WifiInfo info = wm.getConnectionInfo();
        if (wifi == null || !wifi.isConnected() || info == null || info.getBSSID() == null
                || NetConstants.emptyBssid.equals(info.getBSSID())) {
            return null;
        }

        NetworkInfo network = new NetworkInfo();
        network.ssid = unquote(info.getSSID());
        network.bssid = info.getBSSID();
        network.ipAddress = intToIp(info.getIpAddress());
        network.macAddress = info.getMacAddress();
        network.linkSpeed = info.getLinkSpeed();
        network.rssi = info.getRssi();
        network.frequency = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? info.getFrequency() : 0;

        DhcpInfo dhcp = wm.getDhcpInfo();
        if (dhcp != null) {
            network.subnetMask = intToIp(dhcp.netmask);
            network.cidr = Integer.bitCount(dhcp.netmask);
            network.gateway = intToIp(dhcp.gateway);
            network.dns1 = intToIp(dhcp.dns1);
            network.dns2 = intToIp(dhcp.dns2);
            network.dhcpServer = intToIp(dhcp.serverAddress);
            network.leaseDuration = dhcp.leaseDuration;
        }
        // A missing netmask counts as a /24.
        if (network.cidr == 0) {
            network.cidr = 24;
            network.subnetMask = "255.255.255.0";
        }
        network.securityType = AppUtils.getWifiSecurityType(app, network.ssid);
        network.encryptionScheme = AppUtils.getWifiEncryptionScheme(app, network.ssid);

        last = network;
        return network;
    }

    /** WifiInfo quotes a UTF-8 SSID. */
    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Android keeps IPv4 addresses in an int with the first octet in the low byte. */
    private static String intToIp(int address) {
        return IpAddressValidator.longToIp(Integer.reverseBytes(address) & 0xffffffffL);
    }

    /**
     * Identity of the network (its access point), compared with equals to tell a new network from
     * the same one.
     */
    public String getId() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    /** The prefix length of the subnet, e.g. 24 for 255.255.255.0. */
    public int getCidr() {
        return cidr;
    }

    public String getGatewayAddress() {
        return gateway;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getDhcpServer() {
        return dhcpServer;
    }

    /** Lease time in seconds. */
    public int getLeaseDuration() {
        return leaseDuration;
    }

    /** Mbps. */
    public int getLinkSpeed() {
        return linkSpeed;
    }

    /** dBm. */
    public int getRssi() {
        return rssi;
    }

    /** MHz. */
    public int getFrequency() {
        return frequency;
    }

    public String getSecurityType() {
        return securityType;
    }

    public String getEncryptionScheme() {
        return encryptionScheme;
    }

    /** Null until a lookup has set it. */
    public String getExternalIp() {
        return externalIp;
    }

    public void setExternalIp(String externalIp) {
        this.externalIp = externalIp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(ipAddress);
        dest.writeString(macAddress);
        dest.writeString(subnetMask);
        dest.writeInt(cidr);
        dest.writeString(gateway);
        dest.writeString(dns1);
        dest.writeString(dns2);
        dest.writeString(dhcpServer);
        dest.writeInt(leaseDuration);
        dest.writeInt(linkSpeed);
        dest.writeInt(rssi);
        dest.writeInt(frequency);
        dest.writeString(securityType);
        dest.writeString(encryptionScheme);
        dest.writeString(externalIp);
    }

    public static final Parcelable.Creator<NetworkInfo> CREATOR = new Parcelable.Creator<NetworkInfo>() {
        @Override
        public NetworkInfo createFromParcel(Parcel in) {
            NetworkInfo network = new NetworkInfo();
            network.ssid = in.readString();
            network.bssid = in.readString();
            network.ipAddress = in.readString();
            network.macAddress = in.readString();
            network.subnetMask = in.readString();
            network.cidr = in.readInt();
            network.gateway = in.readString();
            network.dns1 = in.readString();
            network.dns2 = in.readString();
            network.dhcpServer = in.readString();
            network.leaseDuration = in.readInt();
            network.linkSpeed = in.readInt();
            network.rssi = in.readInt();
            network.frequency = in.readInt();
            network.securityType = in.readString();
            network.encryptionScheme = in.readString();
            network.externalIp = in.readString();
            return network;
        }

        @Override
        public NetworkInfo[] newArray(int size) {
            return new NetworkInfo[size];
        }
    };
}
