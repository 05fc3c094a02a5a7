/*
 * Shows one discovered device, with its icon, IP, name, custom name and online status, and swaps
 * command-result fragments into a container as commands are picked. onCreate needs a data URI in
 * the launching intent. It loads the network profile, then loadDevice reads the device row and its
 * configuration rows from content providers into a DeviceRecord. onProfileSelected keeps
 * currentCommandIndex and currentCommandTag in step with the visible fragment, and
 * onSaveInstanceState saves both for recreation. The edit and configuration screens are started
 * for results 101 and 102, and on return the device is reloaded and the header or the bound
 * fragments are refreshed.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.model.ConfigEntryWrapper;
import com.dornera.android.eznetscan.plus.model.Configurations;
import com.dornera.android.eznetscan.plus.model.ConfigurationsDelta;
import com.dornera.android.eznetscan.plus.model.DeviceRecord;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;
import com.dornera.android.eznetscan.plus.preferences.AppSettingsActivity;
import com.dornera.android.eznetscan.plus.provider.ConfigurationsContract;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.ui.commands.CommandConfigTabs;
import com.dornera.android.eznetscan.plus.ui.editing.CustomEditActivity;
import com.dornera.android.eznetscan.plus.ui.widget.ShowHideMasterLayout;
import com.dornera.android.eznetscan.plus.ui.widget.dialog.ShareDialog;
import com.dornera.android.eznetscan.plus.common.CommandType;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.UiHelper;
import com.dornera.lib.report.core.api.ReportListener;
import com.dornera.lib.report.core.api.ReportProvider;

import java.util.List;

/**
 * Presents command results for a discovered device
 */
public class DeviceProfileActivity extends AbstractBaseActivity
        implements ReportListener, ProfileSelectionListener {

    private static boolean initialized = false;
    private static final String TAG = LogUtil.tagOf("DevProfileActivity");

    /**
     * Set from the intent data in onCreate; openEditor passes it as the data of the edit intent.
     */
    Uri deviceUri;
    private String domainName;
    /**
     * Stays null when the provider query returns no row, so every use is guarded except binding
     * fragments.
     */
    DeviceRecord device;
    NetworkProfile networkProfile;
    private ShowHideMasterLayout masterLayout;
    private ImageView deviceIcon, editButton, configButton;
    private TextView ipText, nameText, customNameText;
    /**
     * Tag of the fragment now in the command container; "" is the tag the blank fragment is added
     * under, which onProfileSelected removes instead of hiding.
     */
    private String currentCommandTag;
    /**
     * -1 while the blank fragment is shown; otherwise the index last passed to onProfileSelected.
     */
    int currentCommandIndex;

    /**
     * Opens the command configuration tabs for the device
     */
    static void openCommandConfig(DeviceProfileActivity activity, int commandIndex, int ignored) {
        // Stays null when there is no device or the device has no configurations, and the extra
        // then carries null.
        ConfigurationsDelta delta = null;
        Intent intent = new Intent(activity, CommandConfigTabs.class);
        intent.putExtra("arg_configuration_type", "arg_type_host");
        intent.putExtra(CommandType.COMMAND_ACTION.getCommand(), commandIndex);
        if (activity.device == null) {
            // This flag is set only when the activity has no device loaded.
            intent.putExtra("lauchedBy", 2);
        }
        if (activity.device != null) {
            Configurations configs = activity.device.getConfigs();
            if (configs != null) {
                delta = ConfigurationsDelta.from(configs);
            }
            if (delta != null) {
                // The same "for"/"ref_id" pair that loadDevice uses to build the device's
                // Configurations, so the delta names its owning host.
                delta.getAttributes().put("for", "host");
                delta.getAttributes().put("ref_id", activity.device.getId());
            }
        }
        intent.putExtra("extra_configs_delta", delta);
        intent.putExtra("arg_ip", activity.device != null ? activity.device.getIpAddress() : null);
        // networkProfile is dereferenced unconditionally, so it must have been set in onCreate.
        intent.putExtra("extra_network_ssid", activity.networkProfile.getSsid());
        intent.putExtra("extra_network_bssid", activity.networkProfile.getBssid());
        // Request code 102 is matched in onActivityResult, where result 301 reloads the device and
        // rebinds fragments.
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Opens the editor for the device, or for its icon only
     */
    static void openEditor(DeviceProfileActivity activity, boolean editIcon) {
        // editIcon picks which edit action CustomEditActivity receives; both target the same
        // device URI.
        String action = editIcon ? "com.dornera.android.eznetscan.plus.action_edit_icon"
                : "com.dornera.android.eznetscan.plus.action_edit";
        Intent intent = new Intent(activity, CustomEditActivity.class);
        intent.setData(activity.deviceUri).setAction(action);
        // Request code 101 is matched in onActivityResult, where RESULT_OK reloads the device and
        // refreshes the header.
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Maps the active command index to the matching configuration tab
     */
    static int getConfigTabIndex(DeviceProfileActivity activity) {
        // Trace: index -1 or 3 gives tab 0; 4, 5, 6 or 7 gives tab 3; 8 keeps the default 4; any
        // other index, such as 2 or 9, is returned unchanged.
        int tabIndex = 4;
        if (activity.currentCommandIndex != -1 && activity.currentCommandIndex != 3) {
            if (activity.currentCommandIndex != 4 && activity.currentCommandIndex != 5
                    && activity.currentCommandIndex != 6 && activity.currentCommandIndex != 7) {
                if (activity.currentCommandIndex != 8) {
                    tabIndex = activity.currentCommandIndex;
                }
            } else {
                tabIndex = 3;
            }
        } else {
            tabIndex = 0;
        }
        return tabIndex;
    }

    @Override
    public final ReportProvider getReportProvider() {
        // A new provider wrapping this activity is built on each call.
        return new DeviceInfoEmailTask(this);
    }

    /**
     * Picking the index already shown returns at once. The outgoing fragment is hidden so its
     * state survives, except the blank one, which is removed. A fragment already in the manager
     * under the requested tag is shown again; otherwise a new one is created, bound and added. The
     * command panel then collapses if this layout has one.
     */
    @Override
    public final void onProfileSelected(int cmdIndex, String fragmentTag) {
        // Check if we already displaying the requested fragment
        if (this.currentCommandIndex == cmdIndex) return;

        // Get a fragment manager
        FragmentManager fm = this.getSupportFragmentManager();
        // Hola, there could be an existing active fragment, find it
        Fragment active = fm.findFragmentByTag(this.currentCommandTag);
        // Hola, there could be an cached fragment, find it
        Fragment cached = fm.findFragmentByTag(fragmentTag);
        // Create a new transaction
        FragmentTransaction transaction = fm.beginTransaction();
        // Check if there is a already visible/cached fragment
        if (active != null) {
            // The blank fragment is handled differently from command fragments
            if(this.currentCommandTag.equals(""))
                transaction.remove(active);
            else
                transaction.hide(active);
        }

        // Check if there is no such view
        if (cached == null) {
            // Indices 0–8 each map to one command fragment. Any other index leaves this null, so
            // bind is skipped.
            BaseNetworkFragment fragment = null;
            // Create fragment by index
            switch (cmdIndex) {
            // These indices follow the same numbering that getConfigTabIndex maps to configuration
            // tabs.
            case 0:
                fragment = new PingFragment();
                break;

            case 1:
                fragment = new ServiceScanFragment();
                break;

            case 2:
                fragment = new TracerouteResultFragment();
                break;

            case 3:
                fragment = new WakeOnLanResultFragment();
                break;

            case 4:
                fragment = new HardwareDetailsFragment();
                break;

            case 5:
                fragment = new SnmpSoftwareFragment();
                break;

            case 6:
                fragment = new SnmpProcessFragment();
                break;

            case 7:
                fragment = new SnmpServicesFragment();
                break;

            case 8:
                fragment = new SambaResultFragment();
                // domainName comes from the device in onCreate and is null when no device was
                // loaded; it goes into the arguments before the fragment is added.
                fragment.getArguments().putString("domain_name", this.domainName);

                break;
            }
            // Check if we have a valid fragment created
            if (fragment != null) {
                // Fire information
                fragment.bind(device, this.networkProfile);
            }

            // Add the newly created fragment to transaction
            transaction.add(R.id.command_executer_container, fragment, fragmentTag);
        }
        // Reuse the cached fragment
        else {
            // A reused fragment is not rebound here; it keeps the data from its last bind, which
            // onActivityResult refreshes after a configuration change.
            transaction.show(cached);
        }

        // Commit
        transaction.commit();
        // Mark active index
        this.currentCommandIndex = cmdIndex;
        // Both values must change together, since the next call finds the fragment to hide by this
        // tag and onSaveInstanceState saves both.
        this.currentCommandTag = fragmentTag;

        // Check if Layout is ShowHide type layout
        if (this.masterLayout != null) {
            // Collapse the command panel
            this.masterLayout.toggleMaster(false, 0);
        }
    }

    @Override
    public final boolean hasCommandPanel() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hola, we did get a edit profile result
        if (requestCode == 101) {
            // Only RESULT_OK is acted on; a cancelled edit leaves the header untouched.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Reloading replaces the device field with a fresh record from the provider,
                    // using the intent's URI again.
                    this.loadDevice();

                    // Update the custom name
                    if (device != null) {
                        String customName = device.getCustomName();
                        // Example: "Printer" becomes "(Printer)"; a null or empty name becomes "",
                        // which clears the label, while onCreate leaves the label untouched in
                        // that case.
                        if (customName != null && customName.length() > 0)
                            customName = "(" + customName + ")";
                        else
                            customName = null;

                        if (customName == null) customName = "";
                        this.customNameText.setText(customName);

                        String resType = device.getIconName();
                        // With no icon name the previous image stays in place.
                        if (resType != null && !resType.isEmpty()) {
                            int deviceIcon = UiHelper.getDeviceIcon(resType);
                            this.deviceIcon.setImageResource(deviceIcon);
                        }
                    }

                    break;
            }
        }

        // Hola, we did get a configuration result
        else if (requestCode == 102) {
            // 301 is the configuration screen's result code here; any other result is ignored.
            switch (resultCode) {
                case 301:
                    // The device is reloaded first, so the fragments below are bound to the new
                    // configurations.
                    this.loadDevice();

                    // Notify each active fragment
                    List<Fragment> frags = this.getSupportFragmentManager().getFragments();
                    // The fragment list can hold null slots, hence the null check; hidden
                    // fragments are rebound too, as only isAdded is tested.
                    for (Fragment f : frags) {
                        if (f != null && f.isAdded() && (f instanceof BaseNetworkFragment))
                            ((BaseNetworkFragment) f).bind(device, this.networkProfile);
                    }

                    break;
            }
        }
    }

    /**
     * Load the device and associated configurations
     */
    private void loadDevice() {
        // Get device uri from intent
        Uri uri = this.getIntent().getData();
        // Find the instance of the device
        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        // Check if we can move to first position
        if (cursor != null && cursor.moveToFirst()) {
            // Create equivalent values
            ContentValues values = new ContentValues();

            // Populate the values
            values.put("_id", cursor.getLong(cursor.getColumnIndex("_id")));
            // Only the first row of the device cursor is read.
            values.put("ip", cursor.getString(cursor.getColumnIndex("ip")));
            values.put("found_on", cursor.getLong(cursor.getColumnIndex("found_on")));
            // Integer flag columns are turned into booleans: 1 gives true, any other value false.
            values.put("has_note", cursor.getInt(cursor.getColumnIndex("has_note")) == 1);
            values.put("status", cursor.getInt(cursor.getColumnIndex("status")) == 1);
            values.put("is_default", cursor.getInt(cursor.getColumnIndex("is_default")) == 1);
            values.put("is_deleted", cursor.getInt(cursor.getColumnIndex("is_deleted")) == 1);
            values.put("is_favourite", cursor.getInt(cursor.getColumnIndex("is_favourite")) == 1);
            values.put("is_local", cursor.getInt(cursor.getColumnIndex("is_local")) == 1);
            values.put("is_my_device", cursor.getInt(cursor.getColumnIndex("is_my_device")) == 1);
            values.put("is_disp_name_super", cursor.getInt(cursor.getColumnIndex("is_disp_name_super")) == 1);
            values.put("last_on", cursor.getLong(cursor.getColumnIndex("last_on")));
            values.put("mac", cursor.getString(cursor.getColumnIndex("mac")));
            values.put("nbt_name", cursor.getString(cursor.getColumnIndex("nbt_name")));
            values.put("nbt_domain_name", cursor.getString(cursor.getColumnIndex("nbt_domain_name")));
            values.put("nbt_role", cursor.getString(cursor.getColumnIndex("nbt_role")));
            values.put("nic_vendor_name", cursor.getString(cursor.getColumnIndex("nic_vendor_name")));
            values.put("note", cursor.getString(cursor.getColumnIndex("note")));
            values.put("display_name", cursor.getString(cursor.getColumnIndex("display_name")));
            values.put("resource_type", cursor.getString(cursor.getColumnIndex("resource_type")));
            values.put("os_name", cursor.getString(cursor.getColumnIndex("os_name")));

            // Create the device from the values
            this.device = new DeviceRecord(values);

            // Get device configuration configuration uri
            uri = ConfigurationsContract.buildHostUri(NetworkHostContract.getHostId(uri));
            // Create content values
            values = new ContentValues();
            // The owner of the configuration collection is recorded as a host plus the device id;
            // the configuration URI above is built from the host id taken from the device URI.
            values.put("for", "host");
            values.put("ref_id", device.getId());
            // Build new collection
            Configurations collection = new Configurations(values);
            // Find the configuration
            Cursor configCursor = this.getContentResolver().query(uri, null, null, null, null);
            // Check if we have a valid cursor
            if (configCursor != null && configCursor.getCount() > 0) {
                // The cursor starts before the first row, so moveToNext visits every row, in
                // cursor order.
                while (configCursor.moveToNext()) {
                    // Populate backing values
                    values = new ContentValues();

                    // Each row is copied column by column and handed, with its mimetype and data1
                    // to data6, to ConfigEntry.forValues.
                    values.put("_id", configCursor.getLong(configCursor.getColumnIndex("_id")));
                    values.put("modified_date", configCursor.getLong(configCursor.getColumnIndex("modified_date")));
                    // Unlike the device flags, deleted is copied as the raw int.
                    values.put("deleted", configCursor.getInt(configCursor.getColumnIndex("deleted")));
                    values.put("creation_date", configCursor.getLong(configCursor.getColumnIndex("creation_date")));

                    values.put("mimetype", configCursor.getString(configCursor.getColumnIndex("mimetype")));
                    values.put("data1", configCursor.getString(configCursor.getColumnIndex("data1")));
                    values.put("data2", configCursor.getString(configCursor.getColumnIndex("data2")));
                    values.put("data3", configCursor.getString(configCursor.getColumnIndex("data3")));
                    values.put("data4", configCursor.getString(configCursor.getColumnIndex("data4")));
                    values.put("data5", configCursor.getString(configCursor.getColumnIndex("data5")));
                    values.put("data6", configCursor.getString(configCursor.getColumnIndex("data6")));

                    // Add the entry to configuration wrapper collection
                    collection.add(new ConfigEntryWrapper(ConfigEntry.forValues(values)));
                }
            }
            // Close configuration cursor
            if (configCursor != null) configCursor.close();

            // Done preparing host and configuration
            device.setConfigs(collection);
        }
        // Close device cursor
        if (cursor != null) cursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class fixes the screen orientation before the layout is set.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_device_profile);
        this.setTitle(R.string.activity_title_device_profile);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);

        // Register for report emailer
        this.addReportListener(this);

        // Check if this activity has been launched with required information
        Intent intent = this.getIntent();
        // addReportListener has already run, so finishing below still lets onDestroy remove the
        // listener without error; unregisterConnectivityReceiver then does nothing, as no receiver
        // was made.
        this.deviceUri = intent.getData();
        // Bail out!
        if (this.deviceUri == null) {
            this.finish();
            return;
        }

        // Load from provider
        this.networkProfile = DataUtils
                .getNetworkProfile(this, intent.getStringExtra("extra_network_ssid"),
                        intent.getStringExtra("extra_network_bssid"), true);

        // Load the device and its configurations
        this.loadDevice();

        // Check if savedInstance state is empty, means launch the menu fragment
        // programmatically
        if (savedInstanceState == null) {

            // Add the menu as the default fragment
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            // On a fresh start the menu and the blank fragment are added; on recreation the
            // fragment manager brings them back itself, so only the index and tag are restored.
            transaction.add(R.id.commands_list_container, new DeviceProfileMenuFragment(),
                    "command_list");
            transaction.commit();

            transaction = this.getSupportFragmentManager().beginTransaction();
            // Show blank fragment in command container
            transaction.add(R.id.command_executer_container, new DeviceProfileEmptyFragment(), "");
            transaction.commit();

            // -1 with tag "" marks the blank state, which getConfigTabIndex maps to tab 0.
            this.currentCommandIndex = -1;
            this.currentCommandTag = "";
        }
        // We have saved instance state, restore it
        else {
            // Get back saved states
            this.currentCommandIndex = savedInstanceState.getInt("loaded_command_frag_index");
            // Read back from the keys written in onSaveInstanceState.
            this.currentCommandTag = savedInstanceState.getString("loaded_command_frag_tag");
        }

        // Register the listener
        this.registerConnectivityReceiver(this, this);

        // Assign elements
        this.deviceIcon = (ImageView) this.findViewById(R.id.device_icon);
        this.editButton = (ImageView) this.findViewById(R.id.device_edit);
        this.configButton = (ImageView) this.findViewById(R.id.cmd_config);
        this.ipText = (TextView) this.findViewById(R.id.device_ip);
        this.nameText = (TextView) this.findViewById(R.id.device_name);
        this.customNameText = (TextView) this.findViewById(R.id.device_customName);

        // Each click listener is given this activity.
        this.deviceIcon.setOnClickListener(new DeviceProfileClickListener(this));
        this.editButton.setOnClickListener(new DeviceEditClickListener(this));
        this.configButton.setOnClickListener(new CommandConfigClickListener(this));

        // Without a device the header keeps its layout defaults and domainName stays null.
        if (this.device != null) {
            ImageView deviceStatus = (ImageView) this.findViewById(R.id.device_status);
            deviceStatus
                    .setImageResource(this.device.isOnline() ? R.drawable.ic_status_up : R.drawable.ic_status_down);
            this.domainName = this.device.getDomainName();

            this.ipText.setText(this.device.getIpAddress());
            this.nameText.setText(this.device.getName());
            if (this.device.getCustomName() != null && !this.device.getCustomName().isEmpty()) {
                // The custom name is shown in parentheses, and only when it is non-empty.
                this.customNameText.setText("(" + this.device.getCustomName() + ")");
            }

            // Update device icon
            String resType = this.device.getIconName();
            if (resType != null && !resType.isEmpty()) {
                int deviceIcon = UiHelper.getDeviceIcon(resType);
                this.deviceIcon.setImageResource(deviceIcon);
            }
        }

        // Find layout type
        this.masterLayout = (ShowHideMasterLayout) this.findViewById(R.id.show_hide_master_layout);
        // findViewById returns null when the loaded layout has no show/hide panel;
        // onProfileSelected checks for that too.
        if (this.masterLayout != null) {

            // Show left panel (the commands) now
            this.masterLayout.setMasterVisible(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_device_profile, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Both registrations made in onCreate are undone here.
        super.onDestroy();

        // Unregister the listener
        this.unregisterConnectivityReceiver(this);

        // Stop listening to report emailer
        this.removeReportListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each listed item counts as handled; only unknown ids go to the superclass.
        boolean handled = true;
        // Process menu item
        switch (item.getItemId()) {

        case R.id.cmd_email:
            // Nothing is sent when the mailer gives no intent.
            this.sendReportEmail();
            break;

        case R.id.cmd_settings:
            this.startActivity(new Intent(this, AppSettingsActivity.class));
            break;

        case R.id.cmd_share:
            // Show dialog
            new ShareDialog(this, android.R.style.Theme_Holo_Light_Dialog).show();
            break;

        case android.R.id.home:
            // Up acts the same as the back key.
            this.onBackPressed();
            break;

        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super so the keys are in the bundle onCreate later receives.
        outState.putInt("loaded_command_frag_index", this.currentCommandIndex);
        outState.putString("loaded_command_frag_tag", this.currentCommandTag);
        super.onSaveInstanceState(outState);
    }
}
