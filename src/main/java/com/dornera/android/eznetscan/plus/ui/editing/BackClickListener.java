package com.dornera.android.eznetscan.plus.ui.editing;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;

/**
 * Nested click listener for back button.
 */
final class BackClickListener implements View.OnClickListener {

	/**
	 * Outer class.
	 */
	private CustomEditActivity owner;

	/**
	 * Instantiates a new back click listener.
	 * 
	 * @param editActivity the edit activity
	 */
	BackClickListener(CustomEditActivity editActivity) {
		this.owner = editActivity;
	}

	/**
	 * {@inheritDoc} Replaces icon selection fragment with property editing fragment.
	 */
	@Override
	public final void onClick(View v) {
		// Acts only while the picker is shown. The slide animations are the reverse of those in
		// NextClickListener, and extras carry the name and note saved when the picker was opened.
		owner.currentFragment = owner.getSupportFragmentManager().findFragmentById(R.id.editable_container);
		if(owner.currentFragment != null && owner.currentFragment instanceof IconPickerFragment ) {
			EditPropertyFragment f = new EditPropertyFragment();
			f.getArguments().putAll(owner.extras);
			owner.getSupportFragmentManager().beginTransaction()
			.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_left_out)
			.replace(R.id.editable_container, f).commit();
			owner.backButton.setVisibility(View.GONE);
			owner.iconEditing = false;
		}
	}
}
