package com.dornera.android.net;

/** Wi-Fi connection state, shown by the widget and sent to the screens as the "state" extra of the local connectivity_state_changed broadcast */
    public enum ConnectionState {
    	/**
    	 * In the widget, ENABLED and DISCONNECTED are set only by broadcasts, because
    	 * WifiScanWidgetProvider.readWifiState never returns
    	 * them.
    	 */
    	ENABLED,            	// Wifi is enabled
    	CONNECTING,         	// Wifi is trying to associate with an access point
        CONNECTED,          	// Wifi is connected with an access point and possibly obtained a valid IP address
        DISCONNECTED,       	// Wifi is enabled but disconnected
        DISABLED;				// Wifi is disabled             
    }
