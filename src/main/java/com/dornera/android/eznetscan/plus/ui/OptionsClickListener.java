package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

/**
 * Click handler for the header menu button; hands the clicked view to the
 * discovery fragment.
 */
final class OptionsClickListener implements View.OnClickListener {

	private DiscoveryScanFragment fragment;

	OptionsClickListener(DiscoveryScanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// showHeaderMenu receives the clicked button itself, not some other view of the fragment.
		fragment.showHeaderMenu(v);
	}
}
