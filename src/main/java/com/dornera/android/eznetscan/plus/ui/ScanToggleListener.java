/*
 * Forwards any click on its view straight to the discovery fragment, which opens its filter
 * dialog.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class ScanToggleListener implements View.OnClickListener {

	private DiscoveryScanFragment fragment;

	ScanToggleListener(DiscoveryScanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showFilterDialog();
	}
}
