package com.dornera.android.eznetscan.plus.ui;

import android.util.Log;

import com.dornera.android.eznetscan.plus.R;

final class ListingDoneRunnable implements Runnable {

	private SambaResultFragment browser;

	ListingDoneRunnable(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void run() {
		this.browser.setListingState(false);
		this.browser.setMessageVisible(R.string.command_smb_folder_empty);
		this.browser.lastRefreshTime = System.currentTimeMillis();
		if (!SambaResultFragment.isLoggingEnabled()) {
			return;
		}
		Log.d(SambaResultFragment.TAG,
				"Total time has been taken to list out SMB files: "
						+ ((this.browser.lastRefreshTime - this.browser.lastUpdateTime) / 1000L)
						+ " seconds");
	}
}
