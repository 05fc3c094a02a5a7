package com.dornera.android.eznetscan.plus.ui.editing;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Helper class.
 */
final class IconViewHolder {

	/**
	 * The label.
	 */
	TextView label;

	/**
	 * The icon.
	 */
	ImageView icon;

	/**
	 * The selected mark.
	 */
	ImageView selectedMark;	
}
