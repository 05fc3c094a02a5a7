package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class DialogShowListener2 implements DialogInterface.OnShowListener {

	private SambaResultFragment browser;

	DialogShowListener2(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		this.browser.accessDenied = true;
	}
}
