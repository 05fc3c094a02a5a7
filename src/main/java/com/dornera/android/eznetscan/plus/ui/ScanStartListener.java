package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;

/**
 * Click handler for the primary scan-start button. Ignores taps while the
 * refreshing flag is set; without a network it shows the no-network dialog,
 * otherwise it shows progress and starts the scan.
 */
final class ScanStartListener implements View.OnClickListener {

	private DiscoveryScanFragment fragment;

	ScanStartListener(DiscoveryScanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// refreshing blocks repeat taps. It stays true after startScan, so taps are ignored until
		// it is cleared.
		if (!fragment.refreshing) {
			fragment.refreshing = true;
			if (fragment.networkInfo == null) {
				fragment.showMessageDialog(fragment.getString(R.string.no_network_dialog_message),
						fragment.getString(R.string.no_network_dialog_title), true);
				// Cleared here because no scan was started, so the next tap can try again.
				fragment.refreshing = false;
			} else {
				fragment.showProgressDialog();
				fragment.startScan();
			}
		}
	}
}
