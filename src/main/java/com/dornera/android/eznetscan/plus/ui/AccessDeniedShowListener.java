package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class AccessDeniedShowListener implements DialogInterface.OnShowListener {

	private SambaResultFragment browser;

	AccessDeniedShowListener(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		this.browser.accessDenied = true;
	}
}
