package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.common.FileType;
import com.dornera.android.eznetscan.plus.common.UiHelper;

final class AddEntryRunnable implements Runnable {

	private final String detail;
	private final String name;
	private final String path;
	private final FileType type;
	private SambaResultFragment browser;

	AddEntryRunnable(SambaResultFragment sambaResultFragment, String path,
			String name, String detail, FileType fileType) {
		this.browser = sambaResultFragment;
		this.path = path;
		this.name = name;
		this.detail = detail;
		this.type = fileType;
	}

	@Override
	public final void run() {
		this.browser.fileItems.add(new SmbFileItem(this.browser, this.path,
				this.name, this.detail, UiHelper.getFileIcon(this.type),
				this.type, true));
	}
}
