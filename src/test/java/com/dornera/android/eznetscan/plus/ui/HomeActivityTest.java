package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.common.AppUtils;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's footer buttons: help (job 6) and the rating prompt (job 7). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Activity openHome() {
        TestLan.connect();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void helpButtonOpensHelpIndexWithPageTitles() throws Exception {
        Activity home = openHome();
        home.findViewById(R.id.btn_help).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        WebView web = (WebView) help.findViewById(R.id.webView);
        String index = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/www/help/index.html", index);

        // Robolectric's WebView loads nothing: tell the client each page the index links to starts
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, index, null);
        assertEquals("Help", help.getTitle().toString());
        InputStream in = help.getAssets().open("www/help/index.html");
        Matcher links = Pattern.compile("href=\"(\\w+\\.html)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        int pages = 0;
        while (links.find()) {
            help.setTitle("");
            client.onPageStarted(web, "file:///android_asset/www/help/" + links.group(1), null);
            assertFalse(links.group(1), help.getTitle().toString().isEmpty());
            pages++;
        }
        assertEquals(7, pages);
    }

    @Test
    public void rateButtonOpensStoreAndRemembersIt() {
        Activity home = openHome();
        Context context = home.getApplicationContext();
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        market.applicationInfo = new android.content.pm.ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        shadowOf(context.getPackageManager()).installPackage(market);

        home.findViewById(R.id.btn_rate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dornera.android.eznetscan.plus", store.getDataString());
        assertTrue(AppUtils.getPreferences(context).getBoolean("rate_and_review", false));
    }
}
