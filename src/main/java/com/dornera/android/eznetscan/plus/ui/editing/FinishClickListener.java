package com.dornera.android.eznetscan.plus.ui.editing;

import android.view.View;

/**
 * Nested click listener for cancel button.
 */
final class FinishClickListener implements View.OnClickListener {

	/**
	 * Outer class.
	 */
	private CustomEditActivity owner;

	/**
	 * Instantiates a new finish click listener.
	 * 
	 * @param editActivity the edit activity
	 */
	FinishClickListener(CustomEditActivity editActivity) {
		this.owner = editActivity;
	}

	/**
	 * {@inheritDoc} Finishes the activity.
	 */
	@Override
	public final void onClick(View v) {
		// No result is set, so the caller receives the default canceled result.
		owner.finish();
	}
}
