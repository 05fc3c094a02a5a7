/*
 * Base for the command settings screens. It reads the configuration type from the fragment
 * arguments, and for host and tool types it also reads an IP address. It keeps the ValuesDelta and
 * Configurations handed over by setData, and after a save it ends the host activity with a result
 * code. Subclasses receive stored entries through bindEntry, which loadEntry calls when a
 * Configurations entry matches a MIME type. They write their edits into valuesDelta before calling
 * saveAndFinish.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.dornera.android.eznetscan.plus.model.Configurations;
import com.dornera.android.eznetscan.plus.model.ValuesDelta;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;
import com.dornera.android.eznetscan.plus.ui.BaseFragment;

public abstract class CommandFragment extends BaseFragment {

    private String configType;
    private String ipAddress;
    private Configurations configurations;
    private SaveResultListener saveResultListener;
    ValuesDelta valuesDelta;

    protected CommandFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SaveResultListener, or this cast throws
        // ClassCastException during attach.
        this.saveResultListener = (SaveResultListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.configType = args.getString("arg_configuration_type");
            // Only the host and tool types read an address. Any other type except network calls
            // finish() on getActivity(). Without arguments, every type check stays false.
            if (isHostType() || isToolType()) {
                this.ipAddress = args.getString("arg_ip");
            } else if (!isNetworkType()) {
                getActivity().finish();
            }
        }
    }

    /**
     * Subclasses read valuesDelta when their views are set up in onActivityCreated, so the data
     * must arrive before then for the fields to be filled.
     */
    public final void setData(ValuesDelta delta, Configurations configurations) {
        this.valuesDelta = delta;
        this.configurations = configurations;
    }

    protected final void saveAndFinish() {
        // A missing listener counts as a failed save, so the user sees the toast and the result
        // code is 302.
        boolean saveSuccessful = this.saveResultListener != null && this.saveResultListener.isSaveSuccessful();
        if (!saveSuccessful) {
            Toast.makeText(getActivity(), "Failed to save.", Toast.LENGTH_SHORT).show();
        }
        finishWithResult(saveSuccessful ? 301 : 302);
    }

    protected final boolean isHostType() {
        return "arg_type_host".equals(this.configType);
    }

    protected final boolean isToolType() {
        return "arg_type_tool".equals(this.configType);
    }

    protected final boolean isNetworkType() {
        return "arg_type_network".equals(this.configType);
    }

    protected final String getIpAddress() {
        return this.ipAddress;
    }

    /**
     * The code is set before finish() so that the calling activity receives it.
     */
    final void finishWithResult(int resultCode) {
        getActivity().setResult(resultCode);
        getActivity().finish();
    }

    abstract void bindEntry(ConfigEntry configEntry);

    /**
     * Nothing is bound if setData has not supplied the configurations or none has that MIME type.
     */
    protected final void loadEntry(String mimeType) {
        ConfigEntry entry;
        if (this.configurations != null && (entry = this.configurations.getByMimeType(mimeType)) != null) {
            bindEntry(entry);
        }
    }
}
