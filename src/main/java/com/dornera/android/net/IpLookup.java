package com.dornera.android.net;

import android.content.Context;

import com.dornera.android.eznetscan.plus.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The external-IP request.
 */
public class IpLookup {

    private static final int TIMEOUT_MS = 10000;

    /**
     * Asks the IP-echo service named by R.string.external_ip_url for the phone's public address,
     * on a worker thread. The listener gets the address, or null when the request fails or the
     * answer is no valid IPv4 address.
     */
    public static void requestExternalIp(Context context, final ExternalIpListener listener) {
        final String url = context.getString(R.string.external_ip_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        try {
                            String line = reader.readLine();
                            ip = line != null ? line.trim() : null;
                        } finally {
                            reader.close();
                        }
                    }
                } catch (IOException e) {
                    ip = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                listener.onIpResolved(IpAddressValidator.isValid(ip) ? ip : null);
            }
        }, "ExternalIpLookup").start();
    }
}
