/*
 * Sends a wake-on-LAN packet to the selected device's MAC address and shows a sending or sent
 * status. startWakeOnLan runs WakeOnLanSender on a new thread; the sender calls WakeOnLan.wake and
 * then uses the fragment's handler to post StatusResetRunnable, which calls setSending(false) one
 * second later on the thread that created the handler. networkInfo follows the current network
 * through onConnectivityChanged, and a null value blocks sending. onActivityCreated must run
 * before any send, since it creates the handler and closes the activity when the device lacks an
 * IP or MAC address.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.ui.widget.CheckableImageView;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.NetworkInfo;

public final class WakeOnLanResultFragment extends BaseNetworkFragment {

    private String ipAddress;

    boolean isSending;

    /**
     * Target for WakeOnLanSender, copied from the device in onActivityCreated.
     */
    String macAddress;

    /**
     * Current network, or null when disconnected or disabled; null makes startWakeOnLan show a
     * dialog instead of sending.
     */
    private NetworkInfo networkInfo;

    /**
     * One runnable instance is reused for every send thread.
     */
    private final Runnable sendRunnable = new WakeOnLanSender(this);

    CheckableImageView refreshButton;

    /**
     * Created in onActivityCreated on the thread that runs lifecycle callbacks, so the delayed
     * status reset posted from the send thread runs there and can touch views.
     */
    Handler handler;

    private TextView statusView;

    private ProgressBar progressBar;

    private LinearLayout emptyView;

    private TextView titleView;

    final void startWakeOnLan() {
        if (networkInfo == null) {
            showMessageDialog(getString(R.string.no_network_dialog_message),
                    getString(R.string.no_network_dialog_title), true);
            isSending = false;
        } else {
            setSending(true);
            // The packet is sent off the calling thread; the status reset comes back through
            // handler.
            new Thread(sendRunnable).start();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        View view = null;
        // Without a container no view is inflated and the view fields stay unset.
        if (container != null) {
            view = inflater.inflate(R.layout.fragment_wake_on_lan_result, null);
            titleView = (TextView) view.findViewById(R.id.title_wakeonlan);

            statusView = (TextView) view.findViewById(R.id.wol_status_message);
            progressBar = (ProgressBar) view.findViewById(R.id.wol_progress);

            refreshButton = (CheckableImageView) view.findViewById(R.id.refresh);
            emptyView = (LinearLayout) view.findViewById(R.id.wol_emptyView1);
            // The empty placeholder stays visible until the first send hides it; the sent state
            // does not show it again.
            emptyView.setVisibility(View.VISIBLE);
            refreshButton.setImageResource(R.drawable.content_refresh);
            refreshButton.setOnClickListener(new WakeOnLanRefreshListener(this));
        }
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Snapshot of the network at view creation; later changes arrive through
        // onConnectivityChanged.
        networkInfo = NetworkInfo.fromContext(getActivity());
    }

    @Override
    public final void onConnectivityChanged(ConnectionState connectionNowState) {
        switch (connectionNowState) {
            case CONNECTED:
                NetworkInfo networkNow = NetworkInfo.fromContext(getActivity());
                // The stored network is replaced only when there was none or its id differs from
                // the current one; the same network keeps the existing object.
                if (networkInfo == null || !networkInfo.getId().equals(networkNow.getId())) {
                    networkInfo = networkNow;
                    break;
                }
                break;
            case DISCONNECTED:
            case DISABLED:
                networkInfo = null;
                break;
            default:
                break;
        }
    }

    @Override
    final void updateViews() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (device != null) {
            ipAddress = device.getIpAddress();
            macAddress = device.getMacAddress();
        }
        // Both addresses must be non-empty; otherwise the hosting activity is closed and neither
        // handler nor title is set.
        if (TextUtils.isEmpty(ipAddress) || TextUtils.isEmpty(macAddress)) {
            getActivity().finish();
        } else {
            handler = new Handler();
            titleView.setText(R.string.cmd_prompt_title_wakeonlan);
        }
    }

    /**
     * true shows the sending state and false the sent state. The checked button state is what
     * blocks WakeOnLanRefreshListener from starting a second send.
     */
    final void setSending(boolean flag) {
        refreshButton.setChecked(flag);
        isSending = false;
        if (progressBar != null) {
            if (flag) {
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        // With flag true the status line reads the status label, then ': ', then the sending text;
        // with false it ends in the sent text.
        String message = getString(R.string.deviceinfo_label_status) + ": ";
        if (flag) {
            message += getString(R.string.wake_on_lan_pkt_status_sending);
        } else {
            message += getString(R.string.wake_on_lan_pkt_status_sent);
        }
        statusView.setText(message);
    }
}
