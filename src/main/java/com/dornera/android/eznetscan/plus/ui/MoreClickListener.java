/*
 * Toggles the network popup anchored below the tapped view. The popup is built once from the
 * fragment's network at that moment and then reused until onDestroyView clears it.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.ui.widget.popup.PopupFactory;

final class MoreClickListener implements View.OnClickListener {
	private DiscoveryFragment fragment;
	
	MoreClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.popup == null) {
			fragment.popup = PopupFactory.create(fragment.getActivity(), fragment.network);
		}
		if (fragment.popup.isShowing()) {
			fragment.popup.dismiss();
		} else {
			fragment.popup.showAsDropDown(view);
		}
	}
}
