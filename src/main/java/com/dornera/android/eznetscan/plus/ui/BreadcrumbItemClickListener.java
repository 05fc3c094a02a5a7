package com.dornera.android.eznetscan.plus.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class BreadcrumbItemClickListener implements AdapterView.OnItemClickListener {

	private SambaResultFragment browser;

	BreadcrumbItemClickListener(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int index, long l) {
		if (index == this.browser.history.size() - 1
				|| index >= this.browser.history.size()) {
			return;
		}
		ArrayList<SmbFileItem> list = new ArrayList<SmbFileItem>(
				this.browser.history);
		int i = list.size() - 1;
		while (i > index) {
			list.remove(i);
			i = list.size() - 1;
		}
		this.browser.history = null;
		this.browser.history = new ArrayList<SmbFileItem>(list);
		this.browser.pathAdapter.notifyDataSetChanged();
		this.browser.currentUrl = ((SmbFileItem) this.browser.history
				.get(index)).path;
		this.browser.loadDirectory();
	}
}
