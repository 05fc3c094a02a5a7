package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.common.FileType;
import com.dornera.android.eznetscan.plus.common.UiHelper;

final class AddEntryRunnable implements Runnable {

	private final String detail;
	private final String name;
	private final String path;
	private final FileType type;
	private final long length;
	// Made on the listing thread that posts it.
	private final Thread worker = Thread.currentThread();
	private SambaResultFragment browser;

	AddEntryRunnable(SambaResultFragment sambaResultFragment, String path,
			String name, String detail, FileType fileType, long length) {
		this.browser = sambaResultFragment;
		this.path = path;
		this.name = name;
		this.detail = detail;
		this.type = fileType;
		this.length = length;
	}

	@Override
	public final void run() {
		// An entry of a listing that a newer one has replaced is dropped.
		if (this.worker != this.browser.worker) {
			return;
		}
		SmbFileItem item = new SmbFileItem(this.browser, this.path,
				this.name, this.detail, UiHelper.getFileIcon(this.type),
				this.type, true);
		item.length = this.length;
		this.browser.fileItems.add(item);
	}
}
