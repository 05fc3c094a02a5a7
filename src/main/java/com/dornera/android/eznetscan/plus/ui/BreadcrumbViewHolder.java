package com.dornera.android.eznetscan.plus.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class BreadcrumbViewHolder {

	ImageView arrow;
	ImageView icon;
	TextView nameText;

	BreadcrumbViewHolder(BreadcrumbAdapter breadcrumbAdapter) {
	}
}
