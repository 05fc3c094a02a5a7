/*
 * Page kinds of the graph screen, each carrying the tab title text shown for it.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

enum GraphType {
	
	NIC_VENDOR("NIC VENDOR"),
	OS("OS"),
	GROUP("GROUP");
	
	GraphType(String label) {
		this.label = label;
	}

	private String label;

	public final String getLabel() {
		return label;
	}
}
