/*
 * Refresh-button handler: when the activity reports no current network it shows the no-network
 * dialog, otherwise it starts a new query on the owning fragment.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.net.NetworkInfo;

final class ServicesRefreshListener implements View.OnClickListener{

	private SnmpServicesFragment owner;

	ServicesRefreshListener(SnmpServicesFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (NetworkInfo.fromContext(owner.getActivity()) == null) {
			owner
					.showMessageDialog(
							owner.getString(R.string.no_network_dialog_message),
							owner.getString(R.string.no_network_dialog_title),
							true);
		} else {
			owner.startQuery();
		}
	}
}
