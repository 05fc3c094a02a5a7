/*
 * Click handler for the refresh button in its idle state; it starts a new ping.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class PingStartListener implements View.OnClickListener {

	private PingFragment fragment;

	PingStartListener(PingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.startPing();
	}

}
