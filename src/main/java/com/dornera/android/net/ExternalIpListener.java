package com.dornera.android.net;

/**
 * Receives the result of IpLookup.requestExternalIp on the lookup's worker thread.
 */
public interface ExternalIpListener {

    /**
     * @param externalIp the public address, or null when the lookup failed
     */
    void onIpResolved(String externalIp);
}
