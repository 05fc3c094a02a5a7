package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.common.FileType;

final class SmbFileItem {

	String path;
	String name;
	FileType type;
	String size;
	long length;
	boolean isFile;
	int iconRes;
	boolean arrowHidden;

	SmbFileItem(SambaResultFragment sambaResultFragment, String path,
			String name) {
		this.path = path;
		this.name = name;
	}

	public SmbFileItem(SambaResultFragment sambaResultFragment, String path,
			String name, String size, int iconRes, FileType fileType,
			boolean isFile) {
		this.path = path;
		this.name = name;
		this.size = size;
		this.iconRes = iconRes;
		this.type = fileType;
		this.isFile = isFile;
	}
}
