/*
 * Lists the five command tabs; fromName matches the constant name, such as TAB_PING, not the tag
 * string.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

enum CommandTab {

    TAB_PING("ping"), TAB_TCP_SCAN("tcpscan"), TAB_TRACEROUTE("traceroute"), TAB_SNMP("snmp"), TAB_SAMBA("samba");

    CommandTab(String tag) {
    }

    public static CommandTab fromName (String name) {
        return Enum.valueOf(CommandTab.class, name);
    }
}
