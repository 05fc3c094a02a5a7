/*
 * Supplies a placeholder screen: a fixed empty-profile layout is inflated only when a container is
 * given, and no view is returned otherwise.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;

public final class DeviceProfileEmptyFragment extends BaseFragment{
	private static final String TAG = LogUtil
			.tagOf("DeviceProfileEmptyFragment");
	private static boolean queried = false;
	private View rootView;

	public DeviceProfileEmptyFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stays null without a container, which tells the framework this fragment shows no UI.
		View view = null;
		if (container != null) {
			rootView = inflater.inflate(R.layout.fragment_empty_device_profile,
					null);
			view = rootView;
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
