/*
 * Main-thread step that installs a finished list of detail rows into the fragment, refreshes its
 * adapter and swaps the progress bar back to the refresh button. When the fragment has no activity
 * it does nothing.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;

final class ApplyResultsRunnable implements Runnable {
	private DetailsLoader loader;
	private final ArrayList results;

	ApplyResultsRunnable(DetailsLoader loader, ArrayList results) {
		this.loader = loader;
		this.results = results;
	}

	@Override
	public final void run() {

		FragmentActivity activity = loader.fragment.getActivity();
		if (activity != null) {

			loader.fragment.detailItems.clear();
			loader.fragment.detailItems = null;

			loader.fragment.detailItems = results;
			loader.fragment.detailsAdapter.notifyDataSetChanged();

			loader.fragment.state = FetchState.FINISHED;
			loader.fragment.progressBar.setVisibility(View.GONE);
			loader.fragment.refreshButton.setVisibility(View.VISIBLE);
		}
	}
}
