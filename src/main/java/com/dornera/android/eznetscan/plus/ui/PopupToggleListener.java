package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.ui.widget.popup.PopupFactory;

/**
 * Click handler for the header's popup toggle; lazily creates the shared widget
 * on first use and toggles its visibility when tapped.
 */
final class PopupToggleListener implements View.OnClickListener {

	private DiscoveryScanFragment fragment;

	PopupToggleListener(DiscoveryScanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The widget is created once and then reused, so later changes to networkProfile do not
		// reach an existing widget.
		if (fragment.popup == null) {
			fragment.popup = PopupFactory.create(fragment.getActivity(), fragment.networkProfile);
		}
		// Each tap flips visibility; the drop-down opens below the tapped view.
		if (fragment.popup.isShowing()) {
			fragment.popup.dismiss();
		} else {
			fragment.popup.showAsDropDown(v);
		}
	}
}
