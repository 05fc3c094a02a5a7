package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;

final class NetworkCheckClickListener implements View.OnClickListener {

	private SambaResultFragment browser;

	NetworkCheckClickListener(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void onClick(View view) {
		if (this.browser.networkInfo != null
				|| AppUtils
						.isNetworkConnected(this.browser.getContext())) {
			this.browser.loadDirectory();
		} else {
			this.browser
					.showMessageDialog(
							this.browser.getString(R.string.no_network_dialog_message),
							this.browser.getString(R.string.no_network_dialog_title),
							true);
		}
	}
}
