package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.common.AppConstant;
import com.dornera.android.eznetscan.plus.common.AppUtils;

/**
 * Runnable that shows the default notification when background notifications
 * are enabled and the fragment is not resumed.
 */
final class NotificationRunnable implements Runnable {

	private DiscoveryScanFragment fragment;

	NotificationRunnable(DiscoveryScanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Both conditions are checked when the runnable runs, not when it is posted, so a fragment
		// resumed in between gets no notification.
		if (AppUtils.isBackgroundNotificationEnabled(fragment.getActivity())) {
			if (!fragment.resumed) {
				AppUtils.showNotification(fragment.getActivity(), AppConstant.DEFAULT_NOTIFICATION_ID.getIntValue());
			}
		}
	}
}
