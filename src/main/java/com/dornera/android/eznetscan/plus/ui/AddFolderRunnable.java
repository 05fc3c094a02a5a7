package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.FileType;

final class AddFolderRunnable implements Runnable {

	private final String detail;
	private final String name;
	private final String path;
	// Made on the listing thread that posts it.
	private final Thread worker = Thread.currentThread();
	private SambaResultFragment browser;

	AddFolderRunnable(SambaResultFragment sambaResultFragment, String path,
			String name, String detail) {
		this.browser = sambaResultFragment;
		this.path = path;
		this.name = name;
		this.detail = detail;
	}

	@Override
	public final void run() {
		// An entry of a listing that a newer one has replaced is dropped.
		if (this.worker != this.browser.worker) {
			return;
		}
		this.browser.fileItems.add(new SmbFileItem(this.browser, this.path,
				this.name, this.detail, R.drawable.folder, FileType.DIR, false));
	}
}
