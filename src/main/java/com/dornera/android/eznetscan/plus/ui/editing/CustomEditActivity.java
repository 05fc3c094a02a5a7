package com.dornera.android.eznetscan.plus.ui.editing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.UiHelper;
import com.dornera.android.eznetscan.plus.model.DeviceRecord;

/** 
 * Callback activity to assist in editing a host entry.
 */
public class CustomEditActivity extends FragmentActivity 

/** 
 * Receives the icon selected in the icon picker.
 */
implements IconSelectionListener {

	/**
	 * Arguments of the editing fragments. The values include data uri, custom name, note and the selected icon.
	 */
	Bundle extras;

	/**
	 * Whether the icon selection fragment is shown.
	 */
	boolean iconEditing = false;

	/**
	 * The icon name.
	 */
	String iconName = null;

	/**
	 * The icon id.
	 */
	int iconId = R.drawable.ic_device_default;

	/**
	 * The device.
	 */
	DeviceRecord device;

	/**
	 * The uri pointing to current device data.
	 */
	Uri dataUri;

	/**
	 * The current fragment.
	 */
	Fragment currentFragment;

	/**
	 * The done button.
	 */
	private Button doneButton;

	/**
	 * Back button used to push from custom icon selection to property editor.
	 */
	Button backButton;

	/**
	 * The cancel button.
	 */
	private Button cancelButton;

	/**
	 * The icon view.
	 */
	private ImageView iconView;

	/**
	 * The device ip view.
	 */
	private TextView deviceIpView;

	/**
	 * {@inheritDoc}
	 * Sets the custom icon and name.
	 */
	@Override
	public final void onIconSelected(int iconId, String iconName) {
		// The id is also stored in extras, so fragments created later from extras mark this icon.
		iconView.setImageResource(iconId);
		this.iconName = iconName;
		this.iconId = iconId;
		extras.putInt("iconId", this.iconId);
	}

	/**
	 * {@inheritDoc}
	 * Loads the fragment with an empty backstack.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custon_editing);
		// Screens smaller than large are locked to portrait and fill the window. Large and larger
		// screens may rotate and use the fixed dialog size below.
		int screenLayout = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenLayout < Configuration.SCREENLAYOUT_SIZE_LARGE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		// Dims what lies behind the window, at the 0.5 amount set below.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		Resources resources = getResources();
		// Converts the dp resource to pixels using the display density, e.g. 400 dp at density 2.0
		// gives 800 px; the cast below drops any fraction.
		float dialogHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				resources.getInteger(R.integer.custom_editing_dialog_height), resources.getDisplayMetrics());
		float dialogWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				resources.getInteger(R.integer.custom_editing_dialog_width), resources.getDisplayMetrics());
		screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenLayout < Configuration.SCREENLAYOUT_SIZE_LARGE) {
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			params.height = (int)dialogHeight;
			params.width = (int)dialogWidth;
		}
		params.alpha = 1;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);
		Intent intent = getIntent();
		final String action = intent.getAction();
		dataUri = getIntent().getData();
		deviceIpView = (TextView) findViewById(R.id.device_ip);
		doneButton = (Button) findViewById(R.id.btn_done);
		backButton = (Button) findViewById(R.id.btn_back);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		iconView = (ImageView) findViewById(R.id.img_editable);
		// If there is no uri or no record, device stays null and the default icon and layout title
		// remain.
		if (dataUri != null) {
			device = DeviceRecord.load(this, dataUri);
			if (device != null) {
				deviceIpView.setText(getString(R.string.editing, device.getName()));
				// Only a non-empty stored icon name replaces the default icon.
				if (device.getIconName() != null && !device.getIconName().isEmpty()) {
					iconId = UiHelper.getDeviceIcon(device.getIconName());
					iconView.setImageResource(iconId);
				}
			}
		}
		cancelButton.setOnClickListener(new FinishClickListener(this));
		doneButton.setOnClickListener(new SaveEditListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		iconView.setOnClickListener(new NextClickListener(this));
		// A saved icon is applied after the device icon, so a choice made before a restart wins
		// over the stored one.
		if(savedInstanceState != null) {
			iconId = savedInstanceState.getInt("customIcon");
			iconView.setImageResource(iconId);
		}
		// extras are rebuilt on each create. A data uri is required because dataUri is
		// dereferenced here.
		extras = new Bundle();
		extras.putString("hostDataUri", dataUri.toString());
		if (action != null) {
			// The edit action opens the property editor. The edit-icon action opens the picker,
			// shows Back and sets iconEditing. A null or other action leaves the container empty.
			if ("com.dornera.android.eznetscan.plus.action_edit".equals(action)) {
				EditPropertyFragment f = new EditPropertyFragment();
				f.getArguments().putAll(extras);
				getSupportFragmentManager().beginTransaction()
				.replace(R.id.editable_container, f).commit();
			} else if ("com.dornera.android.eznetscan.plus.action_edit_icon".equals(action)) {
				IconPickerFragment f = new IconPickerFragment();
				// Put before copying so that the picker marks the current icon.
				extras.putInt("iconId", iconId);
				f.getArguments().putAll(extras);
				getSupportFragmentManager().beginTransaction()
				.replace(R.id.editable_container, f).commit();
				backButton.setVisibility(View.VISIBLE);
				iconEditing = true;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * Saves the icon currently displayed.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under "customIcon", the key onCreate reads back.
		outState.putInt("customIcon", iconId);		
		super.onSaveInstanceState(outState);
	}
}
