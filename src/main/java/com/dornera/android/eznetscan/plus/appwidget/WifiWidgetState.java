package com.dornera.android.eznetscan.plus.appwidget;

/** Widget state */
    public enum WifiWidgetState {
    	/**
    	 * ENABLED and DISCONNECTED are set only by broadcasts, because readWifiState never returns
    	 * them.
    	 */
    	ENABLED,            	// Wifi is enabled
    	CONNECTING,         	// Wifi is trying to associate with an access point
        CONNECTED,          	// Wifi is connected with an access point and possibly obtained a valid IP address
        DISCONNECTED,       	// Wifi is enabled but disconnected
        DISABLED;				// Wifi is disabled             
    }
