package com.dornera.android.eznetscan.plus.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for the scan started and scan finished broadcasts. Holds a
 * reference to the owning {@link DiscoveryScanFragment} so it can update its flags
 * and refresh it.
 */
final class ScanStateReceiver extends BroadcastReceiver {

	private DiscoveryScanFragment fragment;

	ScanStateReceiver(DiscoveryScanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Null intents and intents without an action are ignored silently.
		if (intent == null) {
			return;
		}
		String intentAction = intent.getAction();
		if (intentAction == null) {
			return;
		}

		// The started event sets pendingProgressDialog only while the fragment is not resumed; a
		// broadcast arriving while resumed clears it.
		if ("com.dornera.android.eznetscan.plus.scan_started".equals(intentAction)) {
			fragment.pendingProgressDialog = !fragment.resumed;
		} else if ("com.dornera.android.eznetscan.plus.scan_finished".equals(intentAction)) {
			// The progress dialog is dismissed only while resumed; otherwise progressPending
			// records it. postRefresh runs in both cases.
			fragment.progressPending = !fragment.resumed;
			if (fragment.resumed) {
				fragment.dismissProgressDialog();
			}
			fragment.postRefresh();
		}
	}
}
