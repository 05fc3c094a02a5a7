/*
 * Replaces the property editor with the icon picker when the icon view is tapped. The trimmed name
 * and note are first stored in the activity's shared extras, so they survive once the editor
 * fragment is gone. The picker is then given the current icon id. The back button is shown and
 * iconEditing is set; BackClickListener clears it again.
 */
package com.dornera.android.eznetscan.plus.ui.editing;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;

/**
 * Nested click listener for icon view.
 */
final class NextClickListener implements View.OnClickListener {

	/**
	 * Outer class.
	 */
	private CustomEditActivity owner;

	/**
	 * Instantiates a new next click listener.
	 * 
	 * @param editActivity the edit activity
	 */
	NextClickListener(CustomEditActivity editActivity) {
		this.owner = editActivity;
	}

	/**
	 * {@inheritDoc} Replaces property editing fragment with icon selection fragment.
	 */
	@Override
	public final void onClick(View v) {
		// While the picker is showing, further taps do nothing, so a second picker is never
		// stacked.
		if (!owner.iconEditing) {
			owner.currentFragment = owner.getSupportFragmentManager().findFragmentById(R.id.editable_container);
			if(owner.currentFragment != null && owner.currentFragment instanceof EditPropertyFragment) {
				EditPropertyFragment editProperty = (EditPropertyFragment) owner.currentFragment;
				String cName = editProperty.getCustomName().trim();
				String cNote = editProperty.getCustomNote().trim();
				// SaveEditListener reads these keys back when Done is pressed from the picker.
				owner.extras.putString("cName", cName);
				owner.extras.putString("cNote", cNote);
			}
			IconPickerFragment f = new IconPickerFragment();
			// The picker reads "iconId" in onActivityCreated to place its checkmark.
			owner.extras.putInt("iconId", owner.iconId);
			f.setArguments(owner.extras);
			owner.getSupportFragmentManager().beginTransaction()
			.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out)
			.replace(R.id.editable_container, f).commit();
			owner.backButton.setVisibility(View.VISIBLE);
			owner.iconEditing = true;
		}
	}
}
