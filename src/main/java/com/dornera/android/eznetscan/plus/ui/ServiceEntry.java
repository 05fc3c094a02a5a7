/*
 * Holds one services-table value as text; entries sort by String comparison of that text.
 */
package com.dornera.android.eznetscan.plus.ui;

final class ServiceEntry implements Comparable {
	
	String text;

	 public ServiceEntry(SnmpServicesFragment owner, String details) {
		this.text = details;
	}

	@Override
	public int compareTo(Object another) {
		ServiceEntry that = (ServiceEntry) another;
		return this.text.compareTo(that.text);
	}
}
