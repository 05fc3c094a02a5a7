package com.dornera.android.eznetscan.plus.ui;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * ContentObserver that reloads the fragment's loaders when the observed content
 * changes while the fragment is attached to an activity.
 */
final class ResultsObserver extends ContentObserver {

	private DiscoveryScanFragment fragment;

	ResultsObserver(DiscoveryScanFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	/**
	 * selfChange is ignored, so every change reloads with false.
	 */
	@Override
	public final void onChange(boolean selfChange) {
		// No reload happens while getActivity() returns null.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.reloadLoaders(false);
	}
}
