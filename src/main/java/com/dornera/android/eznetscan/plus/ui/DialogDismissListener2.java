package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnDismissListener {

	private SambaResultFragment browser;

	DialogDismissListener2(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.browser.accessDenied = false;
	}
}
