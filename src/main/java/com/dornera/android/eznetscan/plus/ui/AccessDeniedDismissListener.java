package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class AccessDeniedDismissListener implements DialogInterface.OnDismissListener {

	private SambaResultFragment browser;

	AccessDeniedDismissListener(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.browser.accessDenied = false;
	}
}
