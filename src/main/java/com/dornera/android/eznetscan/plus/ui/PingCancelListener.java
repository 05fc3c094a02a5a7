/*
 * On click, hides the progress bar and refresh button, shows a cancelling label, then asks the
 * fragment to cancel its ping task.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;

final class PingCancelListener implements View.OnClickListener {

	private PingFragment fragment;

	PingCancelListener(PingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.refreshButton.setVisibility(View.GONE);
		fragment.cancellingView.setVisibility(View.VISIBLE);
		fragment.cancellingView.setText(R.string.command_cancelling);
		fragment.cancelPing();
	}

}
