/*
 * Fixed set of command names, each mapped to the lowercase string that getCommand returns.
 * COMMAND_ACTION holds the generic "action" word, and the other constants name specific network
 * tools.
 */
package com.dornera.android.eznetscan.plus.common;

public enum CommandType {
	
	COMMAND_ACTION("action"), 
	COMMAND_ACTION_PING("ping"), 
	COMMAND_ACTION_TRACEROUTE("traceroute"), 
	COMMAND_ACTION_TCPPORTSCAN("tcp_port_scan"), 
	COMMAND_ACTION_DNSLOOKUP("dnslookup"), 
	COMMAND_ACTION_SCAN_IP_NETWORK("scan_ip_network"), 
	COMMAND_ACTION_SNMP("snmp"), 
	COMMAND_ACTION_SAMBA("samba"), 
	COMMAND_ACTION_WHOIS("whois");
	
	private String command;
	
	private CommandType(String command) {
		this.command = command;
	}

	public String getCommand() {
		return command;
	}
}
