package com.dornera.android.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The system's Wi-Fi broadcasts, as the screens' receiver turns them into connection states.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectionRecieverTest {

    @Test
    public void wifiBroadcastsBecomeConnectionStates() {
        Context context = RuntimeEnvironment.getApplication();
        final List<ConnectionState> states = new ArrayList<ConnectionState>();
        WifiConnectionReciever receiver = new WifiConnectionReciever();
        receiver.register(context, new ConnectivityListener() {
            @Override
            public void broadcastConnectivityState(ConnectionState state) {
                states.add(state);
            }
        });

        for (int wifiState : new int[] { WifiManager.WIFI_STATE_ENABLING, WifiManager.WIFI_STATE_ENABLED,
                WifiManager.WIFI_STATE_DISABLED }) {
            context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_WIFI_STATE, wifiState));
        }
        for (android.net.NetworkInfo.State state : new android.net.NetworkInfo.State[] {
                android.net.NetworkInfo.State.CONNECTING, android.net.NetworkInfo.State.CONNECTED,
                android.net.NetworkInfo.State.SUSPENDED, android.net.NetworkInfo.State.DISCONNECTED }) {
            context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(
                    WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(null,
                            ConnectivityManager.TYPE_WIFI, 0, true, state)));
        }
        ShadowLooper.idleMainLooper();
        receiver.unregister(context);
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(ConnectionState.ENABLED, ConnectionState.DISABLED, ConnectionState.CONNECTING,
                ConnectionState.CONNECTED, ConnectionState.DISCONNECTED), states);
    }
}
