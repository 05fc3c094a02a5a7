/*
 * Opens the fragment's graph when the grid has device rows, and otherwise shows an alert with the
 * empty-result message and an OK button.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;

final class GraphClickListener implements View.OnClickListener {
	private DiscoveryFragment fragment;
	
	GraphClickListener(DiscoveryFragment discoveryFragment) {
		fragment = discoveryFragment;		
	}

	@Override
	public final void onClick(android.view.View v) {
		// A null adapter or zero rows takes the alert path. As a result, openGraph runs only after
		// loader 1 has delivered rows, which needs a loaded profile.
		if (fragment.adapter != null && fragment.adapter.getCount() > 0) {
			fragment.openGraph();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setMessage(R.string.scan_result_empty);
			builder.setPositiveButton(AppUtils.getFormattedString(fragment.getActivity(), R.string.button_ok), null);
			builder.show();
		}
	}
}
