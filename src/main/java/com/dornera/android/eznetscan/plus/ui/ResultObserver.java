package com.dornera.android.eznetscan.plus.ui;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Requests both loaders again, without discarding them, when host data changes; skipped while
 * fragment.getActivity() returns null.
 */
final class ResultObserver extends ContentObserver {
	private DiscoveryFragment fragment;

	ResultObserver(DiscoveryFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public final void onChange(final boolean selfChange) {
		if (fragment.getActivity() != null) {
			fragment.restartLoader(3, false);
			fragment.restartLoader(1, false);
		}
	}
}
