/*
 * Maps each app preference to the string key it is stored or looked up under; the fragments
 * compare getKey with the clicked preference's key to choose their branch.
 */
package com.dornera.android.eznetscan.plus.preferences;

public enum PrefKey
{
    CIDR("cidr"),
    NETWORK_SIZE("max_network_size"),
    NOTIFICATION("backgroud_notification"),
    PRIVACY_MODE("privacy_mode"),
    RATE_AND_REVIEW("rate_and_review"),
    REPORT_PROBLEM("bug_report"),
    SEND_FEEDBACK("send_feedback"),
    VERSION("version"),
    HELP("help"),
    LICENSE("license"),
    OPEN_SOURCE_LICENSE("open_source_license"),
    SORTING_STYLE("sortMode"),
    SCAN_TIMEOUT("scan_timeout"),
    DEFAULT_CONFIG("default_config"),
    MY_DEVICE_FIRST_IN_LIST("my_device_first"),
    COMMAND_PING("ping"),
    COMMAND_TRACEROUTE("traceroute"),
    COMMAND_TCPPORTSCAN("tcp_port_scan"),
    COMMAND_SNMP("snmp");
	
    private String key;

    PrefKey(final String key)
    {
        this.key = key;
    }

    public final String getKey()
    {
        // toString on a String returns that same string, so this returns the key unchanged.
        return key.toString();
    }
}
