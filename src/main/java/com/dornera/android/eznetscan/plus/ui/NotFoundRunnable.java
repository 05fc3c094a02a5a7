package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.R;

final class NotFoundRunnable implements Runnable {

	private SambaResultFragment browser;

	NotFoundRunnable(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void run() {
		this.browser.setListingState(false);
		this.browser.setMessageVisible(R.string.command_result_notFound);
		if (this.browser.accessDenied) {
			this.browser.showAccessDeniedDialog();
		}
		if (!(this.browser.listingInProgress || !this.browser.unavailable)
				|| this.browser.listingFailed) {
			this.browser.showInvalidCredentialsDialog();
		}
		if (this.browser.listingDenied) {
			this.browser.showMessageDialog(
					this.browser.getString(R.string.request_unsuccessful_dialog_message),
					this.browser.getString(R.string.dialog_title_error), true);
		}
	}
}
