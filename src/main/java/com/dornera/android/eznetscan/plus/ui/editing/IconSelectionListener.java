package com.dornera.android.eznetscan.plus.ui.editing;

/** 
 * Interface used to communicate the selected custom icon name
 * and its associated id to calling context.
 * @see com.dornera.android.eznetscan.plus.ui.editing.IconPickerFragment
 */
public interface IconSelectionListener {

	/**
	 * Notify selection.
	 * 
	 * @param iconId the icon id
	 * @param iconName the icon name
	 */
	void onIconSelected(int iconId, String iconName);
}
