/*
 * Caches one hardware details row's child views, so HardwareDetailsAdapter looks them up only once
 * per inflated row.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/*package*/ final class HardwareDetailsViewHolder {
	TextView sectionText ;
	TextView label ;
	TextView value ;
	ProgressBar progressBar ;
	ImageView driveIcon ;
}
