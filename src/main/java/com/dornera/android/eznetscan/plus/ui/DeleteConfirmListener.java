package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private SambaResultFragment browser;

	DeleteConfirmListener(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		new DeleteSmbTask(this.browser)
				.execute(new String[] { ((SmbFileItem) this.browser.fileItems
						.get(this.browser.selectedIndex)).path });
	}
}
