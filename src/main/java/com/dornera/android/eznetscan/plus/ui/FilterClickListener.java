/*
 * Opens the fragment's filter dialog; DiscoveryFragment attaches it to the empty-grid button.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {
	private DiscoveryFragment fragment;
	
	FilterClickListener(DiscoveryFragment discoveryFragment) {
		fragment = discoveryFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.showFilterDialog();
	}
}
