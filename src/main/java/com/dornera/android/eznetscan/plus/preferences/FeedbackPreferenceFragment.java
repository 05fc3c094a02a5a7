/*
 * Feedback screen with three actions: rate the app in a store, send a suggestion email, or report
 * a problem by email. onCreate picks the store with UiHelper.isAmazonDevice, names it in the rate
 * summary and keeps the app SharedPreferences. onPreferenceClick branches on the clicked key; both
 * email branches append the same device details (app version, network state, model, manufacturer,
 * OS) after their own intro text and pass the result to DataUtils.sendEmail.
 */
package com.dornera.android.eznetscan.plus.preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppConstant;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.UiHelper;

// @formatter:off
public class FeedbackPreferenceFragment extends PreferenceFragment implements OnPreferenceClickListener
{
    private Preference ratePreference;
    private Preference reportPreference;
    private Preference sendFeedbackPreference;
    private SharedPreferences prefs;
    /**
     * Set once in onCreate and used for both the summary and the store URL, so the two always name
     * the same store.
     */
    private boolean useAmazonStore;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_header_feedback);
        ratePreference = findPreference(PrefKey.RATE_AND_REVIEW.getKey());
        sendFeedbackPreference = findPreference(PrefKey.SEND_FEEDBACK.getKey());
        reportPreference = findPreference(PrefKey.REPORT_PROBLEM.getKey());
        ratePreference.setOnPreferenceClickListener(this);
        reportPreference.setOnPreferenceClickListener(this);
        sendFeedbackPreference.setOnPreferenceClickListener(this);
        useAmazonStore = UiHelper.isAmazonDevice();
        String googlePlay = getString(R.string.store_name_google_play);
        String amazon = getString(R.string.store_name_amazon_store);
        if (useAmazonStore)
        {
            ratePreference.setSummary(getString(R.string.preferences_feedbackonmarket_summary, amazon));
        }
        else
        {
            ratePreference.setSummary(getString(R.string.preferences_feedbackonmarket_summary, googlePlay));
        }
        // Uses the application context rather than the activity for the preferences.
        this.prefs= AppUtils.getPreferences(this.getActivity().getApplicationContext());
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        boolean status = true;
        if (preference.getKey().equalsIgnoreCase(PrefKey.RATE_AND_REVIEW.getKey()))
        {
        	// Records that the rate action was taken, committed synchronously before leaving for
        	// the store.
        	prefs.edit().putBoolean(PrefKey.RATE_AND_REVIEW.getKey(), true).commit();

            String url;
            if (useAmazonStore)
            {
                url = getString(R.string.amazon_store_app_url);
            }
            else
            {
                // The market scheme is used only when the market package is installed; otherwise
                // the web URL still gives something a browser can open.
                if (AppUtils.isPackageInstalled(getActivity(), AppConstant.PACKAGE_ANDROID_MARKET.getStringValue()))
                {
                    // Builds a details link for this app's own package name.
                    url = "market://details?id=" + getActivity().getPackageName();
                }
                else
                {
                    url = getString(R.string.google_play_app_url);
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Whether the store opened is not checked; the click still returns true.
            UiHelper.startActivitySafely(getActivity(), intent);
        }
        else if (preference.getKey().equalsIgnoreCase(PrefKey.SEND_FEEDBACK.getKey()))
        {
            String msgBody = AppUtils.getFormattedString(getActivity(), R.string.suggestion_email_body);
            msgBody += AppUtils.getFormattedString(getActivity(), R.string.app_version) + " "
            + AppUtils.getPackageInfo(getActivity()).versionName + "\n";
            msgBody += AppUtils.getFormattedString(getActivity(), R.string.network_msg) + " "
            + (AppUtils.isNetworkConnected(getActivity())? AppUtils.getFormattedString(getActivity(), R.string.network_state_connected): AppUtils.getFormattedString(getActivity(), R.string.network_state_disconnected));
            msgBody += AppUtils.getFormattedString(getActivity(), R.string.device_model) + " " + Build.MODEL;
            msgBody += AppUtils.getFormattedString(getActivity(), R.string.device_manuf) + " " + Build.MANUFACTURER;
            // Takes the five characters at indexes 26 to 30 of the build fingerprint, then the SDK
            // level in brackets, such as " (30)"; the fingerprint must be at least 31 characters
            // long.
            msgBody += AppUtils.getFormattedString(getActivity(), R.string.device_os) + " "
            + Build.FINGERPRINT.substring(26, 31) + " (" + Build.VERSION.SDK_INT + ")";
            
            String emailAddress = getString(R.string.support_email);
            String emailMessage = msgBody;
            String emailSubject = getString(R.string.email_sendfeedback_subject);
            
            String[] emailAddresses = {emailAddress};
            DataUtils.sendEmail(getActivity(), emailAddresses, emailSubject, emailMessage, false);
        }
        else if (preference.getKey().equalsIgnoreCase(PrefKey.REPORT_PROBLEM.getKey()))
        {
            // Same device details as the suggestion email; only the intro text and the subject
            // differ.
            String msgBodyBugReport = AppUtils.getFormattedString(getActivity(), R.string.email_bugreport_body);
            msgBodyBugReport += AppUtils.getFormattedString(getActivity(), R.string.app_version) + " "
            + AppUtils.getPackageInfo(getActivity()).versionName + "\n";
            msgBodyBugReport += AppUtils.getFormattedString(getActivity(), R.string.network_msg) + " "
            + (AppUtils.isNetworkConnected(getActivity())? AppUtils.getFormattedString(getActivity(), R.string.network_state_connected): AppUtils.getFormattedString(getActivity(), R.string.network_state_disconnected));
            msgBodyBugReport += AppUtils.getFormattedString(getActivity(), R.string.device_model) + " " + Build.MODEL;
            msgBodyBugReport += AppUtils.getFormattedString(getActivity(), R.string.device_manuf) + " " + Build.MANUFACTURER;
            msgBodyBugReport += AppUtils.getFormattedString(getActivity(), R.string.device_os) + " "
            + Build.FINGERPRINT.substring(26, 31) + " (" + Build.VERSION.SDK_INT + ")";

            String emailAddress = AppUtils.getFormattedString(getActivity(), R.string.support_email);
            String emailMessage = msgBodyBugReport;
            String emailSubject = AppUtils.getFormattedString(getActivity(), R.string.email_bugreport_subject);

            String[] emailAddresses = {emailAddress};
            DataUtils.sendEmail(getActivity(), emailAddresses, emailSubject, emailMessage, false);
        }
        else
        {
            // Keys not shown on this screen are reported as unhandled.
            status = false;
        }
        return status;
    }
}
// @formatter:on
