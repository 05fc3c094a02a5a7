package com.dornera.android.eznetscan.plus.ui.editing;

import android.view.View;
import android.widget.AdapterView;

/**
 * Nested click listener.
 */
final class IconItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Assigns outer class instance.
	 */
	private IconPickerFragment owner;

	/**
	 * Instantiates a new icon item click listener.
	 * 
	 * @param iconPickerFragment the icon picker fragment
	 */
	IconItemClickListener(IconPickerFragment iconPickerFragment) {
		// Keeps the picker whose arrays and listener each click uses.
		this.owner = iconPickerFragment;
	}

	/**
	 * {@inheritDoc}
	 * Marks icon as selected.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// One position indexes both iconIds and iconCategories, so the two must stay aligned.
		owner.selectedIconId = owner.iconIds[position];
		// Redraws the grid so that the checkmark moves to the new choice.
		owner.iconAdapter.notifyDataSetChanged();
		owner.listener.onIconSelected(owner.selectedIconId, owner.iconCategories[position].getLabel());
	}
}
