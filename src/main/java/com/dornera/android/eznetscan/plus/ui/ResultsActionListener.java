package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;

/**
 * Click handler for the results action button; runs the fragment's result action
 * when the result list has entries or shows a dialog when it is empty.
 */
final class ResultsActionListener implements View.OnClickListener {

	private DiscoveryScanFragment fragment;

	ResultsActionListener(DiscoveryScanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A null adapter is treated like an empty one, so the dialog appears instead of the graph.
		if (fragment.resultAdapter != null && fragment.resultAdapter.getCount() > 0) {
			fragment.openGraph();
			return;
		}
		// The dialog's only button is OK with no listener, so tapping it just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setMessage(R.string.scan_result_empty);
		builder.setPositiveButton(R.string.button_ok, null);
		builder.show();
	}
}
