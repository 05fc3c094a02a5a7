package com.dornera.android.eznetscan.plus.ui;

import android.provider.ContactsContract.Data;

/**
 * Base for screens that read the SNMP settings profile; version and community stay unchanged when
 * no profile is defined.
 */
public abstract class SnmpConfigFragment extends BaseNetworkFragment {
	
	// The SNMP settings' initial values (v2c, "public") until a configuration is stored
	protected int version = 1;
	protected String community = "public";

	protected SnmpConfigFragment() {
	}
	
	@Override
	final void updateViews() {
		loadProfile("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp");
		if (profile != null) {
			community = profile.getValues().getAsString(Data.DATA1);
			// DATA1 holds the community and DATA2 the version as text; a non-numeric DATA2 makes
			// parseInt throw.
			version = Integer.parseInt(profile.getValues().getAsString(Data.DATA2));
		}		
	}

}
