package com.dornera.android.eznetscan.plus.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.ui.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: the settings screen's Configuration, Feedback and About headers. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    private Activity settings;
    private PreferenceFragment fragment;

    /** Opens the settings screen from the home screen's menu and taps the header at that position. */
    private void openHeader(int position) {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_home_settings);
        settings = Robolectric.buildActivity(AppSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        ((ListView) settings.findViewById(android.R.id.list)).performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = settings.getFragmentManager().getFragments();
        fragment = (PreferenceFragment) fragments.get(fragments.size() - 1);
    }

    @Test
    public void configurationSetsNetworkSizeSortPrivacyAndNotifications() {
        Context context = TestLan.connect();
        openHeader(0);
        TestLan.clickPreference(fragment, "max_network_size");
        TestLan.choose(5);
        assertEquals(28, AppUtils.getCidr(context));
        TestLan.clickPreference(fragment, "sortMode");
        TestLan.choose(1);
        assertEquals(1, AppUtils.getSortMode(context));
        TestLan.clickPreference(fragment, "privacy_mode");
        TestLan.clickPreference(fragment, "backgroud_notification");
        assertTrue(AppUtils.isPrivacyModeEnabled(context));
        assertTrue(AppUtils.isBackgroundNotificationEnabled(context));
    }

    @Test
    public void feedbackRatesAndMailsSupport() {
        Context context = TestLan.connect();
        openHeader(1);
        TestLan.clickPreference(fragment, "rate_and_review");
        assertEquals("https://play.google.com/store/apps/details?id=com.dornera.android.eznetscan.plus",
                shadowOf(settings).getNextStartedActivity().getDataString());
        assertTrue(AppUtils.getPreferences(context).getBoolean("rate_and_review", false));

        TestLan.clickPreference(fragment, "send_feedback");
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "support@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("App version: 1.0") && body.contains(Build.MODEL) && body.contains("Android: 4.1.2 (" + Build.VERSION.SDK_INT + ")"));

        TestLan.clickPreference(fragment, "bug_report");
        mail = shadowOf(settings).getNextStartedActivity();
        assertEquals("Problem report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[] { "support@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aboutShowsVersionHelpAndLicences() {
        TestLan.connect();
        openHeader(2);
        assertEquals("1.0", fragment.findPreference("version").getSummary().toString());
        TestLan.clickPreference(fragment, "help");
        assertEquals("http://docs.example/help.html", shadowOf(settings).getNextStartedActivity().getDataString());
        TestLan.clickPreference(fragment, "license");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 100);
        TestLan.clickPreference(fragment, "open_source_license");
        String licences = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(licences, licences.length() > 100 && !licences.contains("<"));
    }
}
