package com.dornera.android.eznetscan.plus.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class SmbResultViewHolder {

	ImageView icon;
	TextView nameText;
	TextView sizeText;

	SmbResultViewHolder(SmbResultAdapter smbResultAdapter) {
	}
}
