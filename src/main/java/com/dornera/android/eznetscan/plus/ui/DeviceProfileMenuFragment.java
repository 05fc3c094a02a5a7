/*
 * Shows a fixed list of nine device commands and reports the one the user taps to the hosting
 * activity. onAttach binds the activity as the ProfileSelectionListener, and onActivityCreated
 * fills a MenuAdapter with command items. onListItemClick records the tap in selectedPosition,
 * which MenuAdapter reads to highlight the row, and then passes the position and resolved title to
 * the listener. The fragment is retained across configuration changes, so the selection survives
 * activity recreation.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;

public final class DeviceProfileMenuFragment extends ListFragment {

    private MenuAdapter adapter;

    private ProfileSelectionListener listener;

    /**
     * Index of the highlighted row, read directly by MenuAdapter.getView; -1 means no row is
     * selected.
     */
    int selectedPosition;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_profile_menu_list, null);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement ProfileSelectionListener, otherwise attaching
            // fails with a ClassCastException.
            listener = (ProfileSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, onCreate runs once, so selectedPosition keeps its
        // value when the activity is recreated.
        setRetainInstance(true);
        selectedPosition = -1;
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int pos, long id) {
        // Tapping the row that is already selected does nothing, so the listener is not called
        // twice for the same command.
        if (pos != selectedPosition) {
            CommandMenuItem item = (CommandMenuItem) adapter.getItem(pos);
            selectedPosition = pos;
            // Redrawing clears the old highlight and shows the new one; positions follow the add
            // order below, e.g. tapping the fourth row gives pos 3 and the wake-on-LAN title.
            adapter.notifyDataSetChanged();
            listener.onProfileSelected(pos, getResources().getString(item.titleRes));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new adapter is built each time the activity is created, while the retained
        // selectedPosition carries over so the earlier row is highlighted again.
        adapter = new MenuAdapter(this, getActivity());

        adapter.add(new CommandMenuItem(this, R.string.command_ping_stitle,
                R.drawable.ic_ping_bg));

        adapter.add(new CommandMenuItem(this, R.string.command_tcp_scan_stitle,
                R.drawable.ic_tcpscan_bg));

        adapter.add(new CommandMenuItem(this, R.string.command_traceroute_stitle,
                R.drawable.ic_traceroute_bg));
        adapter.add(new CommandMenuItem(this, R.string.command_wol_stitle,
                R.drawable.ic_wake_on_lan_bg));
        adapter.add(new CommandMenuItem(this, R.string.command_snmp_hw_stitle,
                R.drawable.ic_snmp_hw_bg));
        adapter.add(new CommandMenuItem(this, R.string.command_snmp_sw_stitle,
                R.drawable.ic_snmp_sw_bg));
        adapter.add(new CommandMenuItem(this, R.string.command_snmp_process_stitle,
                R.drawable.ic_snmp_process_bg));
        adapter.add(new CommandMenuItem(this, R.string.command_snmp_service_stitle,
                R.drawable.ic_snmp_service_bg));
        adapter.add(new CommandMenuItem(this, R.string.command_samba_stitle,
                R.drawable.ic_samba_sharing_bg));

        setListAdapter(adapter);
    }

    private static boolean menuLoaded = false;

    private static final String TAG = LogUtil.tagOf("DevProfMenuListFragment");

}
