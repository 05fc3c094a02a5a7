package com.dornera.android.eznetscan.plus.ui;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

final class VisibleFileFilter implements SmbFileFilter {

	VisibleFileFilter(SambaResultFragment sambaResultFragment) {
	}

	@Override
	public final boolean accept(SmbFile smbFile) throws SmbException {
		// No need to show hidden files
		return !smbFile.isHidden() && !smbFile.getName().startsWith(".");
	}
}
